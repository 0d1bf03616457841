/*
 * Opens one of four of the user's lists, chosen by the "com.fentavik.int" extra, in a
 * pull-to-refresh recycler view with a matching title. A tap on a card or an exchange record goes
 * through openPerson to the matching detail screen. A tap on a card's phone number opens the
 * dialer. The demand list is built for the logged-in user's id.
 */
package com.fentavik.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fentavik.R;
import com.fentavik.adapter.PatentTransactionAdapter;
import com.fentavik.adapter.personal.CardCollectAdapter;
import com.fentavik.adapter.personal.CardRecordAdapter;
import com.fentavik.adapter.personal.DemandAdapter;
import com.fentavik.protocol.data.mode.CompanyDetailInfo;
import com.fentavik.view.recyclerview.MyRefreshRecyclerBaseAdapter;
import com.ky.syntask.utils.UserUtils;
import com.sch.rfview.MyRefreshRecyclerView;
import com.sch.rfview.manager.AnimRFLinearLayoutManager;

/**
 * Hosts one of the user's lists ("com.fentavik.int"): 0 my demands, 1 card holder, 2 card
 * exchange records, 3 patents.
 */
public class PersonalListActivity extends SideTransitionBaseActivity {
    /**
     * Values of the "com.fentavik.int" extra; each is also the index of its title in TITLES.
     */
    public static final int LIST_DEMAND = 0;
    public static final int LIST_CARD_COLLECT = 1;
    public static final int LIST_CARD_RECORD = 2;
    public static final int LIST_PATENT = 3;

    /**
     * Order matches the LIST_ constants, so TITLES[list] picks the right title.
     */
    private static final int[] TITLES = {R.string.my_demand, R.string.card_collect, R.string.card_record,
            R.string.patent_transaction};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the demand list is shown.
        int list = getIntent().getIntExtra("com.fentavik.int", LIST_DEMAND);
        initContentView(getString(TITLES[list]), R.layout.notice_activity, false, 0);
        MyRefreshRecyclerView recyclerView = (MyRefreshRecyclerView) findViewById(R.id.rv_com_recyclerview);
        recyclerView.setLayoutManager(new AnimRFLinearLayoutManager(this));
        MyRefreshRecyclerBaseAdapter adapter;
        if (list == LIST_CARD_COLLECT) {
            CardCollectAdapter cards = new CardCollectAdapter(this);
            cards.setListener(new CardCollectAdapter.CardCollectListener() {
                @Override
                public void onCardSelected(int identityType, String collectUserId, String userName, String compName,
                                           String facePhoto, int expertType) {
                    openPerson(identityType, collectUserId, expertType);
                }

                @Override
                public void onMobileClick(String mobile) {
                    if (!TextUtils.isEmpty(mobile)) {
                        // ACTION_DIAL only fills in the dialer and does not place the call.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
                    }
                }
            });
            adapter = cards;
        } else if (list == LIST_CARD_RECORD) {
            CardRecordAdapter records = new CardRecordAdapter(this);
            records.setListener(new CardRecordAdapter.CardRecordListener() {
                @Override
                public void onRecordClick(int cardId, String userId) {
                    // A record gives only a user id, so it opens as identity 1 with expertType 1,
                    // which is ExpertDetailActivity.
                    openPerson(1, userId, 1);
                }
            });
            adapter = records;
        } else if (list == LIST_PATENT) {
            adapter = new PatentTransactionAdapter(this);
        } else {
            // Any other value, including LIST_DEMAND, shows the logged-in user's demands.
            adapter = new DemandAdapter(this, UserUtils.getUserId());
        }
        adapter.initRecyclerView(recyclerView);
        recyclerView.setRefresh(true);
    }

    /**
     * identityType 1 is an expert (expertType 1 the platform's own, others take questions); any
     * other identity is a company.
     */
    private void openPerson(int identityType, String userId, int expertType) {
        Intent intent = new Intent();
        intent.putExtra("id", userId);
        intent.putExtra("type", expertType);
        if (identityType == 1) {
            intent.setClass(this, expertType == 1 ? ExpertDetailActivity.class : AskExpertDetailActivity.class);
        } else {
            intent.setClass(this, CompanyDetailActivity.class);
            CompanyDetailInfo info = new CompanyDetailInfo();
            info.userId = userId;
            // CompanyDetailActivity reads this object; with only userId set, it fetches the full
            // record.
            intent.putExtra("com.fentavik.object", info);
        }
        startActivity(intent);
    }
}

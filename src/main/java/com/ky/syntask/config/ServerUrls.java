/*
 * Builds the request addresses once from two string resources and hands out the same instance from
 * then on. The first getInstance call reads the base address and the customer-service page through
 * the context PrefUtil holds, so PrefUtil.init must have run before it. The constructor appends
 * each request's path to the base. The values are fixed for the life of the process, so a changed
 * setting is seen only after a restart.
 */
package com.ky.syntask.config;

import android.content.Context;

import com.ky.syntask.utils.PrefUtil;

/**
 * One address per server request. The base address and the customer-service page are settings in
 * res/values (server_base_url, customer_service_url).
 */
public class ServerUrls {
    /**
     * Created on first use under the class lock and never replaced afterwards.
     */
    private static ServerUrls instance;

    public String customerServiceUrl;

    public String loadingUrl, loginUrl, homeDataUrl, homeChangeUrl, cityMatchUrl, cityListUrl, liveDetailUrl,
            liveListUrl, myLiveListUrl, expertListUrl, demandListUrl, companyListUrl, serviceListUrl, patentListUrl,
            achievementListUrl, collegeListUrl, personalDemandListUrl, cardCollectListUrl, cardRecordListUrl,
            collectNumUrl, collectListUrl, collectUrl, cancelCollectUrl, actTopicWeekHomeUrl,
            actTopicWeekVideoDetailUrl, videoListUrl, expertLiveListUrl, sendImageTextUrl, uploadUrl, checkCodeUrl,
            thirdBindMobileUrl, nimUserUrl, bindMobileUrl, changeMobileUrl, changePasswordUrl, searchUrl,
            achievementDetailUrl, demandDetailUrl, expertDetailUrl, collegeDetailUrl, patentDetailUrl, companyDetailUrl,
            informationDetailUrl, fairDetailUrl, actionListUrl, informationListUrl,
            myActionListUrl;

    /**
     * Paths are appended as they are, so the base has to end with a slash: a base ending in api/
     * yields api/user/login, while one ending in api yields apiuser/login.
     */
    private ServerUrls(String base, String service) {
        customerServiceUrl = service;
        loadingUrl = base + "user/loading";
        loginUrl = base + "user/login";
        checkCodeUrl = base + "user/checkCode";
        bindMobileUrl = base + "user/bindMobile";
        thirdBindMobileUrl = base + "user/thirdBindMobile";
        changeMobileUrl = base + "user/changeMobile";
        changePasswordUrl = base + "user/changePassword";
        nimUserUrl = base + "user/nimUser";
        homeDataUrl = base + "home/data";
        homeChangeUrl = base + "home/change";
        cityMatchUrl = base + "city/match";
        cityListUrl = base + "city/list";
        liveDetailUrl = base + "live/detail";
        liveListUrl = base + "live/list";
        myLiveListUrl = base + "live/myList";
        sendImageTextUrl = base + "live/sendImageText";
        uploadUrl = base + "upload";
        achievementListUrl = base + "res/achievementList";
        collegeListUrl = base + "res/collegeList";
        expertListUrl = base + "res/expertList";
        demandListUrl = base + "res/demandList";
        companyListUrl = base + "res/companyList";
        serviceListUrl = base + "res/serviceList";
        patentListUrl = base + "res/patentList";
        achievementDetailUrl = base + "res/achievementDetail";
        demandDetailUrl = base + "res/demandDetail";
        expertDetailUrl = base + "res/expertDetail";
        collegeDetailUrl = base + "res/collegeDetail";
        patentDetailUrl = base + "res/patentDetail";
        companyDetailUrl = base + "res/companyDetail";
        personalDemandListUrl = base + "my/demandList";
        cardCollectListUrl = base + "my/cardCollectList";
        cardRecordListUrl = base + "my/cardRecordList";
        myActionListUrl = base + "my/actionList";
        collectNumUrl = base + "collect/num";
        collectListUrl = base + "collect/list";
        collectUrl = base + "collect/add";
        cancelCollectUrl = base + "collect/cancel";
        actTopicWeekHomeUrl = base + "topic/home";
        actTopicWeekVideoDetailUrl = base + "topic/videoDetail";
        videoListUrl = base + "topic/videoList";
        expertLiveListUrl = base + "topic/expertLiveList";
        searchUrl = base + "search";
        informationListUrl = base + "info/list";
        informationDetailUrl = base + "info/detail";
        fairDetailUrl = base + "fair/detail";
        actionListUrl = base + "fair/list";
    }

    /**
     * Synchronized so that two threads calling at once still build only one instance.
     */
    public static synchronized ServerUrls getInstance() {
        if (instance == null) {
            // This is the application context stored by PrefUtil.init; before init it is null, and
            // the lookups below fail.
            Context context = PrefUtil.getContext();
            instance = new ServerUrls(setting(context, "server_base_url"), setting(context, "customer_service_url"));
        }
        return instance;
    }

    private static String setting(Context context, String name) {
        // The resource is found by name at run time, so a missing name makes getIdentifier return
        // 0 and getString throw Resources.NotFoundException. That happens on the first call rather
        // than at build time.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}

package lib.db.collect;

/**
 * Something the user collected on this device: its type, whose it is and a JSON snapshot.
 */
public class CollectRecord {
    public int id;
    public int type;
    public String account;
    public String userId;
    public String content;
    public String typeId;
}

/*
 * Bean for one message document; the time field used for ordering is not kept in it.
 */
package people.yoruba.yorubaconnect;

/**
 * A message of a chat room: its sender's email and its text.
 */
public class livechattinglist {
    public String mysender, mymessages;

    public String getMysender() {
        return mysender;
    }
}

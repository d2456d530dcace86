/*
 * Bean for a FriendLists document; Firestore's mapping fills the public fields by name through the
 * implicit no-argument constructor.
 */
package people.yoruba.yorubaconnect;

/**
 * A FriendLists document: one chat of the user named by its "Myemail" field.
 */
public class chatlist {
    public String img_url, name, profession, roomId;

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getRoomId() {
        return roomId;
    }
}

/*
 * Bean filled by toObjects on FriendRequestPage's query; RequestStatus has no getter, but
 * Firestore's mapping still fills it as a public field.
 */
package people.yoruba.yorubaconnect;

/**
 * A FriendRequests document: a request sent by "email" to the user named by its "Myemail" field.
 */
public class friendrequestlist {
    public String img_url, name, email, RequestStatus;

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}

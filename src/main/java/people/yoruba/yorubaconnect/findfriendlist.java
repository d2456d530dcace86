/*
 * Bean that showList's toObjects fills from each YorubaUsers document by field name; country has
 * no field here, so it is not kept.
 */
package people.yoruba.yorubaconnect;

/**
 * A YorubaUsers document, as the Find Friend tab lists it.
 */
public class findfriendlist {
    public String img_url, name, profession, email;

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getProfession() {
        return profession;
    }

    public String getEmail() {
        return email;
    }
}

/*
 * A user entity whose short_duration flag starts as true and whose unique identifier column is
 * user_id.
 */
package info.dordavan.decryptopro.database;

public class User extends Entity {
    public User() {
        setShortDuration(true);
    }

    public void setShortDuration(boolean shortDuration) {
        set("short_duration", shortDuration);
    }

    public boolean getShortDuration() {
        return get("short_duration");
    }

    @Override
    public String getUniqueIdentifierColumn()
    {
        return "user_id";
    }
}

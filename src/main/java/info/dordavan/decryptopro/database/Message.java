/*
 * Maps a message's fields to named columns through the inherited set and get calls, so each getter
 * reads back the column its setter writes. The message type is stored as a long, 0 for encrypted
 * and 1 for decrypted, and message_id is reported as the unique identifier column.
 */
package info.dordavan.decryptopro.database;

import info.dordavan.decryptopro.ui.utils.Date;

public class Message extends Entity {
    private String name;
    private String message;
    private String messageDecrypted;
    private String date;
    private long type;
    private long code;
    private long id;
    private String codeParameter;

    public Message() {
    }

    /**
     * Each argument goes through its setter, so the constructor writes the same columns as the
     * setters do.
     */
    public Message(String name, String message, String messageDecrypted, long date, Type type, long code, String codeParameter) {
        setName(name);
        setMessage(message);
        setMessageDecrypted(messageDecrypted);
        setDate(date);
        setType(type);
        setCode(code);
        setCodeParameter(codeParameter);
    }

    public void setName(String name) {
        set("name", name);
    }

    public void setMessage(String message) {
        set("message_text", message);
    }

    public void setMessageDecrypted(String messageDecrypted) {
        set("message_text_decrypted", messageDecrypted);
    }

    public void setDate(long date) {
        set("date", date);
    }

    public void setType(Type type) {
        switch (type) {
            case ENCRYPTED:
                set("type", 0L);
                break;
            case DECRYPTED:
                set("type", 1L);
                break;
        }
    }

    public void setCode(long code) {
        set("code", code);
    }

    public void setCodeParameter(String parameter) {
        set("code_parameter", parameter);
    }

    public String getName() {
        return get("name");
    }

    public String getMessage() {
        return get("message_text");
    }

    public String getMessageTranslated() {
        return get("message_text_decrypted");
    }

    public String getDateToString() {
        // The date column must be set, since the value is cast to Long and unboxed before being
        // formatted.
        return (new Date((Long)get("date"))).toStringDate();
    }

    public long getDate() {
        return get("date");
    }

    /**
     * Any stored value other than 0 reads back as DECRYPTED; for example, 5 gives DECRYPTED.
     */
    public Type getType() {
        return ((Long)get("type")) == 0L ? Type.ENCRYPTED : Type.DECRYPTED;
    }

    public long getId() {
        // Read through Number, so any numeric type stored for the identifier converts to long.
        Number id = get("message_id");
        return id.longValue();
    }

    public int getCode() {
        // The stored long is narrowed to int, so a code outside the int range loses its high bits.
        Long code = get("code");
        return code.intValue();
    }

    public String getCodeParameter() {
        return get("code_parameter");
    }

    @Override
    public String getUniqueIdentifierColumn()
    {
        return "message_id";
    }

    public enum Type {ENCRYPTED, DECRYPTED}
}

/*
 * Carries one song's title, category, numbers, language, comment, code and ids, and can be packed
 * into a Parcel so it can travel in a Bundle, as SongVerseFragment does with its arguments.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel is read back by position, not by name.
 */
package BusinessObject;

import android.os.Parcel;
import android.os.Parcelable;

// Define a model class for a song title object.
public class SongTitle implements Parcelable {

    private long id;
    private String title;
    private String category;
    /**
     * Separate from titleNo; the list adapter and the verse page display and match on titleNo.
     */
    private int number;
    private String language;
    private String comment;
    private int titleNo;
    private String code;
    private long categoryId;

    public SongTitle(){

    }

    /**
     * Leaves id, code and categoryId at their defaults of 0, null and 0; the setters fill them in.
     */
    public SongTitle(String tit, String cat, int num, String lang, String comm, int titNo){
        this.title = tit;
        this.category = cat;
        this.number = num;
        this.language = lang;
        this.comment = comm;
        this.titleNo = titNo;

    }

    public void setTitle(String value){
        this.title = value;
    }

    public String getTitle(){
        return this.title;
    }

    public void setCategory(String value){
        this.category = value;
    }

    public String getCategory(){
        return this.category;
    }

    public void setSongNumber(int value){
        this.number = value;
    }

    public int getNumber(){
        return this.number;
    }

    public void setLanguage(String value){
        this.language = value;
    }

    public String getLanguage(){
        return this.language;
    }

    public void setComment(String comm){
        this.comment = comm;
    }

    public String getComment(){
        return this.comment;
    }

    public void setTitleNo(int value){
        this.titleNo = value;
    }

    public int getTitleNo(){
        return this.titleNo;
    }

    public void setID(long value){
        this.id = value;
    }

    public long getId(){
        return this.id;
    }

    public void setCategoryId(long value){
        this.categoryId =  value;
    }

    public long getCategoryId(){
        return this.categoryId;
    }

    public void setCode(String value){
        this.code = value;
    }

    public String getCode(){
        return this.code;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.category);
        dest.writeInt(this.number);
        dest.writeString(this.language);
        dest.writeString(this.comment);
        dest.writeInt(this.titleNo);
        dest.writeLong(this.id);
        dest.writeString(this.code);
        dest.writeLong(this.categoryId);
    }

    /**
     * Android uses this static field to rebuild SongTitle objects from a Parcel; without it,
     * unparcelling fails.
     */
    public static final Parcelable.Creator<SongTitle> CREATOR = new Parcelable.Creator<SongTitle>() {
        public SongTitle createFromParcel(Parcel in) {
            return new SongTitle(in);
        }

        public SongTitle[] newArray(int size) {
            return new SongTitle[size];
        }
    };


    /**
     * Reads the fields in the exact order writeToParcel wrote them; a new field must be added at
     * the same spot in both methods.
     */
    SongTitle(Parcel in) {
        this.title = in.readString();
        this.category = in.readString();
        this.number = in.readInt();
        this.language = in.readString();
        this.comment = in.readString();
        this.titleNo = in.readInt();
        this.id = in.readLong();
        this.code = in.readString();
        this.categoryId = in.readLong();
    }
}

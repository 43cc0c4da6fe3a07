/*
 * Holds one verse: its text, beat, position within the song, language and category, plus its own
 * id and the id and number of the song it belongs to.
 */
package BusinessObject;

// Define a model class for a song verse object.
public class SongVerses {
	
	private long verseId;
	private long titleId;
	private String content;
	private int titleNo;
	private String category;
	private String language;
	/**
	 * Shown on the verse page as the verse number, so order 2 appears as "2,".
	 */
	private int order;
	private String beat;
	
	public SongVerses(){}
	
	/**
	 * Leaves both ids at 0 until setId and setTitleId are called.
	 */
	public SongVerses (String con, int tit, String cat, String lang, int ord, String bt){
		this.content = con;
		this.titleNo = tit;
		this.category = cat;
		this.language = lang;
		this.order = ord;
		this.beat = bt;
	}
	
	public void setContent(String value){
		this.content = value;
	}
	
	public String getContent(){
		return this.content;
	}
	
	public void setTitleNo(int value){
		this.titleNo = value;
	}
	
	public int getTitleNo(){
		return this.titleNo;
	}
	
	public void setCategory(String value){
		this.category = value;
	}
	
	public String getCategory(){
		return this.category;
	}
	
	public void setLanguage(String value){
		this.language = value;
	}
	
	public String getLanguage(){
		return this.language;
	}
	
	public void setOrder(int value){
		this.order = value;
	}
	
	public int getOrder(){
		return this.order;
	}
	
	public void setBeat(String value){
		this.beat = value;
	}
	
	public String getBeat(){
		return this.beat;
	}
	
	public void setTitleId(long value){
		this.titleId = value;
	}
	
	public long getTitleId(){
		return this.titleId;
	}
	
	public void setId(long value){
		this.verseId = value;
	}
	
	public long getId(){
		return this.verseId;
	}
}

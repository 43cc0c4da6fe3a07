/*
 * Holds one song category's name, language and row id, with plain getters and setters.
 */
package BusinessObject;

// Define a model class for a song category object.
public class SongCategory {
	private long id;
	private String name;
	private String language;
	
	public SongCategory(){}
	
	/**
	 * The id stays 0 until setId is called.
	 */
	public SongCategory(String nam, String lang){
		this.name = nam;
		this.language = lang;
		
	}
	
	public void setName(String value){
		this.name = value;
	}
	
	public String getName(){
		return this.name;
	}
	
	public void setLanguage(String lang){
		this.language = lang;
	}
	
	public String getLanguage(){
		return this.language;
	}
	
	public void setId(long value){
		this.id = value;
	}
	
	public long getId(){
		return this.id;
	}
	
}

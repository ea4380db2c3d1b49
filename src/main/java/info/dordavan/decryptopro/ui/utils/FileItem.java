/*
 * Holds a file entry's name, data text, path and image resource id, and orders entries by name
 * ignoring case.
 */
package info.dordavan.decryptopro.ui.utils;

public class FileItem implements Comparable<FileItem>
{
	private String name;
	private String data;
	private String path;
	private int imgResID;
	
	public FileItem(String n, String d, String p, int i)
	{
		name = n;
		data = d;
		path = p;
		imgResID = i;
	}
	
	public String getName() {return this.name;}
	public String getData() {return this.data;}
	public String getPath() {return this.path;}
	public int getImage() {return this.imgResID;}
	
	/**
	 * Throws IllegalArgumentException when this entry has no name; the other entry's name must
	 * also be non-null.
	 */
	@Override
	public int compareTo(FileItem fileItem)
	{
		if(this.name != null)
			return this.name.toLowerCase().compareTo(fileItem.getName().toLowerCase());
		else 
			throw new IllegalArgumentException();
	}
	
	
	
}

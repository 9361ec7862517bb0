/*
 * Serializable holder for one video's fields, with plain getters and setters.
 */
package ph.com.landerix.wemedia;

import java.io.Serializable;

public class Video implements Serializable{
	
	private static final long serialVersionUID = 1;

	/**
	 * The host, source and title fields are typed Object, so the setters accept a value of any
	 * type, and callers must check the type before casting what the getters return.
	 */
	private Object host;
	private String flashvar;
	private Object source;
	private String flashimg;
	private Object title;
	/**
	 * The duration and the duration string are stored separately. Neither is computed from the
	 * other, so setting one leaves the other unchanged.
	 */
	private String duration;
	private String duration_str;
	
	public Object getHost() {
		return host;
	}
	public void setHost(Object host) {
		this.host = host;
	}
	public String getFlashvar() {
		return flashvar;
	}
	public void setFlashvar(String flashvar) {
		this.flashvar = flashvar;
	}
	public Object getSource() {
		return source;
	}
	public void setSource(Object source) {
		this.source = source;
	}
	public String getFlashimg() {
		return flashimg;
	}
	public void setFlashimg(String flashimg) {
		this.flashimg = flashimg;
	}
	public Object getTitle() {
		return title;
	}
	public void setTitle(Object title) {
		this.title = title;
	}
	
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration_str(String duration_str) {
		this.duration_str = duration_str;
	}
	public String getDuration_str() {
		return duration_str;
	}
	
	
}

/*
 * App start data: trending search keywords and three channel lists. Each is built with
 * BaseEntity.parseEntityList, which returns an empty list for a missing array, so after parsing
 * none of the four lists is null. Elements that fail to parse are left out of their list.
 */
package ph.com.landerix;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 应用信息
 *
 */
public class NewsAppInfo extends BaseEntity implements Serializable{

	private static long serialVersionUID = 1L;
	private List<NewsKeyword> trending_keywords;//热门搜索关键词列表
	/**
	 * mychannel and category hold the same NewsTab type and are filled from separate arrays.
	 */
	private List<NewsTab> mychannel;//我的频道列表
	private List<NewsTab> category;//其他频道列表
	private List<NewsTab> videos;//视频列表

	@Override
	public void parseEntity(JSONObject jsonData) {
		setTrending_keywords(parseEntityList(NewsKeyword.class, jsonData.optJSONArray("trending_keywords")));
		setMychannel(parseEntityList(NewsTab.class, jsonData.optJSONArray("mychannel")));
        setCategory(parseEntityList(NewsTab.class, jsonData.optJSONArray("category")));
		// The array key is "video", singular, while the field is videos.
		setVideos(parseEntityList(NewsTab.class, jsonData.optJSONArray("video")));
	}
	
	public List<NewsKeyword> getTrending_keywords() {
		return trending_keywords;
	}

	public void setTrending_keywords(List<NewsKeyword> trending_keywords) {
		this.trending_keywords = trending_keywords;
	}

	public List<NewsTab> getMychannel() {
		return mychannel;
	}

	public void setMychannel(List<NewsTab> mychannel) {
		this.mychannel = mychannel;
	}

	public void setCategory(List<NewsTab> category) {
		this.category = category;
	}

	public List<NewsTab> getCategory() {
		return category;
	}

	public void setVideos(List<NewsTab> videos) {
		this.videos = videos;
	}

	public List<NewsTab> getVideos() {
		return videos;
	}
}

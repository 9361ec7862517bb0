/*
 * Holds what a news detail view shows: the article, its advertise block, the user's like, dislike
 * and favourite flags, share and vote counters, recommended items and one page of comments.
 * parseEntity fills it all from one JSON object. It hands nested parts to NewsEntity,
 * NewsAdvertise, NewsPageInfo and the inherited parseEntityList, and ends by copying the comment
 * total from the page info into the article.
 */
package ph.com.landerix;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class NewsContent extends BaseEntity implements Serializable {

	private NewsEntity newsEntity;
	private NewsAdvertise advertise;
	private NewsPageInfo pageInfo;
	private List<NewsComment> commentList;
	private List<NewsEntity> recommendList;

	/**
	 * Counters and flags are ints read with optInt, so a missing or non-numeric key leaves 0.
	 */
	private int like_status = 0;
	private int favourite_status = 0;
	private int share_count = 0;
	private int dislike_status = 0;
	private int like_count = 0;
	private int dislike_count = 0;

	private static final long serialVersionUID = 1L;

	/**
	 * Lazily creates an empty NewsAdvertise so callers never get null, even when parsing the
	 * advertise block failed; synchronized so two threads cannot each create a different instance.
	 */
	public synchronized NewsAdvertise getAdvertise()
	{
		if (advertise == null)
		{
			advertise = new NewsAdvertise();
		}
		return advertise;
	}

	public void setAdvertise(NewsAdvertise advertise)
	{
		this.advertise = advertise;
	}
	
	@Override
	public void parseEntity(JSONObject obj) {
		NewsEntity mNews = new NewsEntity();
		// The "news" value is passed on as its text form to the String overload of
		// NewsEntity.parseEntity.
		Object objectNews = obj.opt("news");
		mNews.parseEntity(objectNews.toString());
		setNewsEntity(mNews);
		
		try
		{
			NewsAdvertise mNewsAdvertise = new NewsAdvertise();
			// A missing advertise key falls back to "{}", an empty object; any exception from
			// parsing is only printed and leaves the advertise field as it was, so getAdvertise
			// can still supply an empty one.
			String advertiseJson = obj.optString("advertise" , "{}");
			mNewsAdvertise.parseEntity(advertiseJson);
			setAdvertise(mNewsAdvertise);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		setLike_status(obj.optInt("like_status"));
		setFavourite_status(obj.optInt("favourite_status"));
		setShare_count(obj.optInt("share_count"));
		setDislike_status(obj.optInt("dislike_status"));
		setLike_count(obj.optInt("like_count"));
		setDislike_count(obj.optInt("dislike_count"));
		
		List<NewsEntity> mRecommendList = parseEntityList(NewsEntity.class, obj, "recommend");
		setRecommendList(mRecommendList);

		// The comment list under comment.data and the paging info under comment.pageinfo both come
		// from this one nested object.
		JSONObject commentObj = obj.optJSONObject("comment");
		List<NewsComment> mCommentList = parseEntityList(NewsComment.class,
				commentObj, "data");
		setCommentList(mCommentList);
		
		NewsPageInfo mPageInfo = new NewsPageInfo();
		mPageInfo.parseEntity(commentObj.optString("pageinfo"));
		setPageInfo(mPageInfo);
		// Runs last because it needs the parsed page info; it overwrites the comments value
		// NewsEntity read from the news JSON with the page total.
		mNews.setComments(mPageInfo.getTotal());
	}

	public NewsEntity getNewsEntity() {
		return newsEntity;
	}

	public void setNewsEntity(NewsEntity newsEntity) {
		this.newsEntity = newsEntity;
	}

	public NewsPageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(NewsPageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public List<NewsComment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<NewsComment> commentList) {
		this.commentList = commentList;
	}

	public List<NewsEntity> getRecommendList() {
		return recommendList;
	}

	public void setRecommendList(List<NewsEntity> recommendList) {
		this.recommendList = recommendList;
	}
	
	public int getDislike_status() {
		return dislike_status;
	}

	public void setDislike_status(int dislike_status) {
		this.dislike_status = dislike_status;
	}

	public int getLike_count() {
		return like_count;
	}

	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}

	public int getDislike_count() {
		return dislike_count;
	}

	public void setDislike_count(int dislike_count) {
		this.dislike_count = dislike_count;
	}

	public int getLike_status() {
		return like_status;
	}

	public void setLike_status(int like_status) {
		this.like_status = like_status;
	}

	public int getFavourite_status() {
		return favourite_status;
	}

	public void setFavourite_status(int favourite_status) {
		this.favourite_status = favourite_status;
	}

	public int getShare_count() {
		return share_count;
	}

	public void setShare_count(int share_count) {
		this.share_count = share_count;
	}

}

/*
 * Groups ad placement lists by placement name, one field per name. content_recommend holds
 * ContentRecommendEntity and info holds InfoEntity, while every other list holds InfoFlowEntity.
 * Getters return the stored list reference, or null when it was never set. Setters store the
 * passed reference directly, so later changes to that list through either reference are seen by
 * both. info_flow_2 has two accessor pairs that share one field.
 */
package ph.com.landerix.wemedia;

import java.io.Serializable;
import java.util.List;

public class AdsMediation implements Serializable {
	/**
	 * A static field with static accessors, so one value is shared by every instance.
	 */
	private static long serialVersionUID = 1;
	/**
	 * The only list whose elements carry a background colour string.
	 */
	private List<ContentRecommendEntity> content_recommend;
	private List<InfoEntity> info;
	private List<InfoFlowEntity> info_flow;
	/**
	 * Read and written both by getInfo_flow2/setInfo_flow2 and by getInfo_flow_2/setInfo_flow_2. A
	 * value set through one pair is returned by the other.
	 */
	private List<InfoFlowEntity> info_flow_2;
	private List<InfoFlowEntity> content_paragraphs;
	private List<InfoFlowEntity> interstitial_enter_mall;
	private List<InfoFlowEntity> interstitial_evoke_app;
	private List<InfoFlowEntity> interstitial_open_app;
	private List<InfoFlowEntity> interstitial_switch_tab;
	private List<InfoFlowEntity> snippet_mall;
	private List<InfoFlowEntity> task_center;
	private List<InfoFlowEntity> lucky_chest;
	private List<InfoFlowEntity> sign_in;
	private List<InfoFlowEntity> lucky_spin;
	private List<InfoFlowEntity> interstitial_read_article;
	private List<InfoFlowEntity> read_article;
	private List<InfoFlowEntity> read_reward;
	private List<InfoFlowEntity> lucky_chest_reward;
	private List<InfoFlowEntity> sign_in_reward;

	/**
	 * Returns null, not an empty list, when the placement was never set, so callers must check
	 * before iterating.
	 */
	public List<InfoFlowEntity> getRead_article() {
		return read_article;
	}

	public void setRead_article(List<InfoFlowEntity> read_article) {
		this.read_article = read_article;
	}

	public List<InfoFlowEntity> getRead_reward() {
		return read_reward;
	}

	public void setRead_reward(List<InfoFlowEntity> read_reward) {
		this.read_reward = read_reward;
	}

	public List<InfoFlowEntity> getLucky_chest_reward() {
		return lucky_chest_reward;
	}

	public void setLucky_chest_reward(List<InfoFlowEntity> lucky_chest_reward) {
		this.lucky_chest_reward = lucky_chest_reward;
	}

	public List<InfoFlowEntity> getSign_in_reward() {
		return sign_in_reward;
	}

	public void setSign_in_reward(List<InfoFlowEntity> sign_in_reward) {
		this.sign_in_reward = sign_in_reward;
	}

	public List<ContentRecommendEntity> getContent_recommend() {
		return content_recommend;
	}

	public void setContent_recommend(List<ContentRecommendEntity> content_recommend) {
		this.content_recommend = content_recommend;
	}

	public List<InfoEntity> getInfo() {
		return info;
	}

	public void setInfo(List<InfoEntity> info) {
		this.info = info;
	}

	public List<InfoFlowEntity> getInfo_flow() {
		return info_flow;
	}

	public void setInfo_flow(List<InfoFlowEntity> info_flow) {
		this.info_flow = info_flow;
	}

	/**
	 * Writes the same field as setInfo_flow_2, and the later call of the two wins.
	 */
	public void setInfo_flow2(List<InfoFlowEntity> info_flow_2) {
		this.info_flow_2 = info_flow_2;
	}

	public List<InfoFlowEntity> getInfo_flow2() {
		return info_flow_2;
	}

	/**
	 * Stores the list for article paragraphs, which uses the same element type as the flow lists.
	 */
	public void setContent_paragraphs(List<InfoFlowEntity>  content_paragraphs) {
		this.content_paragraphs = content_paragraphs;
	}

	public List<InfoFlowEntity> getContent_paragraphs() {
		return content_paragraphs;
	}

	public List<InfoFlowEntity> getInfo_flow_2() {
		return info_flow_2;
	}

	public void setInfo_flow_2(List<InfoFlowEntity> info_flow_2) {
		this.info_flow_2 = info_flow_2;
	}

	public List<InfoFlowEntity> getInterstitial_enter_mall() {
		return interstitial_enter_mall;
	}

	public void setInterstitial_enter_mall(List<InfoFlowEntity> interstitial_enter_mall) {
		this.interstitial_enter_mall = interstitial_enter_mall;
	}

	public List<InfoFlowEntity> getInterstitial_evoke_app() {
		return interstitial_evoke_app;
	}

	public void setInterstitial_evoke_app(List<InfoFlowEntity> interstitial_evoke_app) {
		this.interstitial_evoke_app = interstitial_evoke_app;
	}

	public List<InfoFlowEntity> getInterstitial_open_app() {
		return interstitial_open_app;
	}

	public void setInterstitial_open_app(List<InfoFlowEntity> interstitial_open_app) {
		this.interstitial_open_app = interstitial_open_app;
	}

	public List<InfoFlowEntity> getInterstitial_switch_tab() {
		return interstitial_switch_tab;
	}

	public void setInterstitial_switch_tab(List<InfoFlowEntity> interstitial_switch_tab) {
		this.interstitial_switch_tab = interstitial_switch_tab;
	}

	/**
	 * Single-line accessor pair that behaves like the multi-line ones: it stores and returns the
	 * reference unchanged.
	 */
	public void setSnippet_mall(List<InfoFlowEntity> snippet_mall) { this.snippet_mall = snippet_mall; }

	public List<InfoFlowEntity> getSnippet_mall() { return snippet_mall; }

	public void setTask_center(List<InfoFlowEntity> task_center) {
		this.task_center = task_center;
	}

	public List<InfoFlowEntity> getTask_center() {
		return task_center;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Changes the static value for all instances at once, not for this object alone.
	 */
	public static void setSerialVersionUID(long serialVersionUID) {
		AdsMediation.serialVersionUID = serialVersionUID;
	}

	public List<InfoFlowEntity> getLucky_chest() {
		return lucky_chest;
	}

	public void setLucky_chest(List<InfoFlowEntity> lucky_chest) {
		this.lucky_chest = lucky_chest;
	}

	public List<InfoFlowEntity> getSign_in() {
		return sign_in;
	}

	public void setSign_in(List<InfoFlowEntity> sign_in) {
		this.sign_in = sign_in;
	}

	public List<InfoFlowEntity> getLucky_spin() {
		return lucky_spin;
	}

	public void setLucky_spin(List<InfoFlowEntity> lucky_spin) {
		this.lucky_spin = lucky_spin;
	}

	/**
	 * Kept apart from read_article: the interstitial list and the in-article list are separate
	 * fields, each with its own accessors.
	 */
	public void setInterstitial_read_article(List<InfoFlowEntity> interstitial_read_article) {
		this.interstitial_read_article = interstitial_read_article;
	}

	public List<InfoFlowEntity> getInterstitial_read_article() {
		return interstitial_read_article;
	}
}

/*
 * Item counts for feed loading: cold start, default load, pull-up, pull-down and manual refresh.
 * They are read as integers from the app_page_info object of the global config.
 */
package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 全局配置页面信息
 * 
 * */
public class GlobalConfigPageInfo extends BaseEntity implements Serializable{

	private static long serialVersionUID = 1L;
	
	private int cold_boot;// 冷启动默认加载数据量
	private int default_boot;//有网络情况下默认加载数据量
	private int pull_up_page_size;//上拉加载每页默认加载数据量
	private int pull_down_page_size;//下拉刷新每页默认加载数据量
	private int refresh_pull_down_page_size; //手动刷新每页默认加载数据量

	@Override
	public void parseEntity(JSONObject jsonData) {
		// optInt gives 0 for a missing or non-numeric key and converts numeric strings, so "20"
		// becomes 20. A config missing these keys yields page sizes of 0.
		setCold_boot(jsonData.optInt("cold_boot"));
		setDefault_boot(jsonData.optInt("default_boot"));
		// The parse order does not matter here; each setter writes only its own field.
		setPull_down_page_size(jsonData.optInt("pull_down_page_size"));
		setPull_up_page_size(jsonData.optInt("pull_up_page_size"));
		setRefresh_pull_down_page_size(jsonData.optInt("refresh_pull_down_page_size"));
	}

	
	public int getCold_boot() {
		return cold_boot;
	}

	public void setCold_boot(int cold_boot) {
		this.cold_boot = cold_boot;
	}

	public int getDefault_boot() {
		return default_boot;
	}

	public void setDefault_boot(int default_boot) {
		this.default_boot = default_boot;
	}

	public int getPull_down_page_size() {
		return pull_down_page_size;
	}

	public void setPull_down_page_size(int pull_down_page_size) {
		this.pull_down_page_size = pull_down_page_size;
	}

	public int getPull_up_page_size() {
		return pull_up_page_size;
	}

	public void setPull_up_page_size(int pull_up_page_size) {
		this.pull_up_page_size = pull_up_page_size;
	}

	public int getRefresh_pull_down_page_size() {
		return refresh_pull_down_page_size;
	}

	public void setRefresh_pull_down_page_size(int refresh_pull_down_page_size) {
		this.refresh_pull_down_page_size = refresh_pull_down_page_size;
	}

	
}

/*
 * Describes one banner as String fields: id, type, image source, sort key and a link given by
 * type, id and URL. All accessors are plain, and nothing here chooses between the link id and the
 * URL.
 */
package com.lanritia.sport.entity;

public class BannerEntity
{

	/**
	 * The link type codes are text, so test them with equals, e.g. "-1".equals(type); == compares
	 * references and can fail for equal strings.
	 */
	private String banner_link_type;

//		-1. 资讯
//		1. 俱乐部 
//		2. 活动 
//		3. 网页

	public String getBanner_link_type() {
		return banner_link_type;
	}

	public void setBanner_link_type(String banner_link_type) {
		this.banner_link_type = banner_link_type;
	}

	public String getBanner_link_url() {
		return banner_link_url;
	}

	public void setBanner_link_url(String banner_link_url) {
		this.banner_link_url = banner_link_url;
	}

	private String banner_link_url;

	public String getBanner_link_id() {
		return banner_link_id;
	}

	public void setBanner_link_id(String banner_link_id) {
		this.banner_link_id = banner_link_id;
	}

	private String banner_link_id;


	public String getBanner_id()
	{
		return banner_id;
	}
	public void setBanner_id(String banner_id)
	{
		this.banner_id = banner_id;
	}
	private String banner_id ; 
	public String getBanner_type()
	{
		return banner_type;
	}
	public void setBanner_type(String banner_type)
	{
		this.banner_type = banner_type;
	}

	// 2 为资讯banner  
	private  String banner_type ; 
	public String getBanner_src()
	{
		return banner_src;
	}
	public void setBanner_src(String banner_src)
	{
		this.banner_src = banner_src;
	}

	private  String banner_src ; 
	public String getBanner_sort()
	{
		return banner_sort;
	}
	public void setBanner_sort(String banner_sort)
	{
		this.banner_sort = banner_sort;
	}

	/**
	 * banner_sort is text, so a plain string sort puts "10" before "2"; parse it to order banners
	 * numerically.
	 */
	private  String banner_sort ; 
}

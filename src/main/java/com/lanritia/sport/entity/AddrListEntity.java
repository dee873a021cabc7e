/*
 * Holds one address record in seven String fields with bare getters and setters; nothing is parsed
 * or checked, and each field is null until set. In the sample above, addr_path is p_addr_id then
 * addr_id joined by a comma, a link this class does not enforce.
 */
package com.lanritia.sport.entity;

public class AddrListEntity {
	/**
	 * addr_id : 441900
	 * p_addr_id : 440000
	 * addr_path : 440000,441900
	 * addr_grade : 2
	 * local_name : 东莞市
	 * zip_code : 523008
	 * cod : 0769
	 */

	private String addr_id;
	private String p_addr_id;
	private String addr_path;
	private String addr_grade;
	private String local_name;
	private String zip_code;
	/**
	 * As a String the sample value 0769 keeps its leading zero; parsed to int it would become 769.
	 */
	private String cod;

	public String getAddr_id() {
		return addr_id;
	}

	public void setAddr_id(String addr_id) {
		this.addr_id = addr_id;
	}

	public String getP_addr_id() {
		return p_addr_id;
	}

	public void setP_addr_id(String p_addr_id) {
		this.p_addr_id = p_addr_id;
	}

	public String getAddr_path() {
		return addr_path;
	}

	public void setAddr_path(String addr_path) {
		this.addr_path = addr_path;
	}

	public String getAddr_grade() {
		return addr_grade;
	}

	public void setAddr_grade(String addr_grade) {
		this.addr_grade = addr_grade;
	}

	public String getLocal_name() {
		return local_name;
	}

	public void setLocal_name(String local_name) {
		this.local_name = local_name;
	}

	public String getZip_code() {
		return zip_code;
	}

	public void setZip_code(String zip_code) {
		this.zip_code = zip_code;
	}

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}
}

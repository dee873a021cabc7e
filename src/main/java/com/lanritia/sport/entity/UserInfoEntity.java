package com.lanritia.sport.entity;

/**
 * Reply of memberInfo: the member's profile.
 */
public class UserInfoEntity {

	private UserEntity member;

	public UserEntity getMember() {
		return member;
	}

	public void setMember(UserEntity member) {
		this.member = member;
	}
}

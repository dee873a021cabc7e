/*
 * Holds one participant row: the fields from the server plus two flags the member screen uses for
 * selection mode.
 */
package com.lanritia.sport.main.movement.member;

/**
 * 活动参与者
 */

public class MovementMemberBean {
    private int member_id;
    private String face;
    private String nickname;
    /**
     * Set true for every row when 管理 is tapped, and reset to false on each loaded page and after a
     * successful delete.
     */
    private boolean IsShow = false;
    /**
     * Row selection; the member screen joins member_id of the checked rows into a comma-separated
     * list for deletion.
     */
    private boolean IsChecked = false;
    /**
     * A value of 1 marks a row that the member screen refuses to select for deletion.
     */
    private int is_club_owner;
    private String email;

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isShow() {
        return IsShow;
    }

    public void setShow(boolean show) {
        IsShow = show;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setChecked(boolean checked) {
        IsChecked = checked;
    }

    public int getIs_club_owner() {
        return is_club_owner;
    }

    public void setIs_club_owner(int is_club_owner) {
        this.is_club_owner = is_club_owner;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

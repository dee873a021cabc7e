package com.lanritia.sport.app;

/**
 * 后台接口方法，名称即请求路径的最后一段（见 App.getUrl）
 */
public enum WsMethod {
    aadClub, actRepeatPeriodChoices, actSignWellingCountChoices, activityMemberList,
    activityMemberManage, activitySign, addrList, articleList, bannerList, cancelNextActivity,
    canclePushPraise, clubActivityList, clubDetailById, clubList, clubMemberList, clubMemberManage,
    completeMemberInfo, confirmAttendanceMember, createActivity, createAnswer, createArticle,
    createClub, createPushPraise, createdClubList, deleteActivity, deleteArticle, deleteClub,
    endRunning, exitClub, exportActivityMemberList, exportClubMember, feedback, getAllMemberWelling,
    getArticleById, getBWActivityById, getBWActivityList, getBWClubListByMemberId, getMemberWelling,
    getMemberWellingDetail, heartBeat, login, memberInfo, myActivityList, myUnconfirmedList,
    noticeList, quitActivity, register, runningInitInfo, runningList, sendValidMSG, shareRunning,
    signedMemberList, singUpActivity, startRunning, staticPages, updateActivity, updateClub,
    updateMyInfo, updatePassword;
}

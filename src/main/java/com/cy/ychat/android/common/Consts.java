/*
 * Holds the server paths as string constants, all built by appending a path to one base URL. The
 * base URL is read once, when the class is first used, from the system property "ychat.server", or
 * a fixed default. The constants are grouped by area: account, friends, groups, wallet, pay
 * password, red packets and transfers, goods service, object storage and web pages.
 */
package com.cy.ychat.android.common;

/**
 * Server addresses. Every path is built on one base URL, read from the system property
 * {@code ychat.server} (default: the server stand-in on this machine).
 */
public class Consts {

    /**
     * Declared before every path because static fields are set in textual order and each path
     * reads this value. It is read only once, so setting the property after the class loads
     * changes no path. The default ends in a slash, and every path is appended without one, so a
     * property value must also end in a slash.
     */
    public static final String BASE_URL = System.getProperty("ychat.server", "http://127.0.0.1:8086/");

    // account
    public static final String LOGIN_PWD_PATH = BASE_URL + "user/loginByPwd";
    public static final String LOGIN_CODE_PATH = BASE_URL + "user/loginByCode";
    public static final String SEND_VER_CODE_PATH = BASE_URL + "user/sendVerCode";
    public static final String REGISTER_PATH = BASE_URL + "user/register";
    public static final String GET_USER_INFO_PATH = BASE_URL + "user/getUserInfo";
    public static final String GET_USER_INFO_BY_ID_PATH = BASE_URL + "user/getUserInfoById";
    public static final String MODIFY_USER_INFO_PATH = BASE_URL + "user/modifyUserInfo";
    public static final String MODIFY_LOING_PWD_PATH = BASE_URL + "user/modifyLoginPwd";
    public static final String UPDATE_APP = BASE_URL + "app/update";
    public static final String GET_MY_COLLECTION_PATH = BASE_URL + "user/getMyCollection";
    /**
     * The search screen sends the typed number here as the "mobilePhone" parameter.
     */
    public static final String SEARCH_USER_PATH = BASE_URL + "user/searchUser";
    public static final String FEEDBACK_PATH = BASE_URL + "app/feedback";

    // friends
    public static final String GET_FRIEND_LIST_PATH = BASE_URL + "friend/getFriendList";
    public static final String GET_NEW_FRIEND_LIST_PATH = BASE_URL + "friend/getNewFriendList";
    public static final String MAKE_FRIEND_PATH = BASE_URL + "friend/makeFriend";
    public static final String ADD_FRIEND_PATH = BASE_URL + "friend/addFriend";
    public static final String DELETE_FRIEND_PATH = BASE_URL + "friend/deleteFriend";
    public static final String MODIFY_NOTE_NAME_PATH = BASE_URL + "friend/modifyNoteName";
    public static final String GET_BLACK_LIST_PATH = BASE_URL + "friend/getBlackList";
    public static final String ADD_TO_BLACK_PATH = BASE_URL + "friend/addToBlack";
    public static final String REMOVE_BLACK_PATH = BASE_URL + "friend/removeBlack";

    // groups
    public static final String GET_GROUP_INFO_PATH = BASE_URL + "group/getGroupInfo";
    public static final String GET_GROUP_USER_INFO_PATH = BASE_URL + "group/getGroupUserInfo";
    public static final String MODIFY_GROUP_NAME_PATH = BASE_URL + "group/modifyGroupName";
    public static final String SET_MY_NICK_NAME_IN_GROUP_PATH = BASE_URL + "group/setMyNickNameInGroup";
    public static final String MODIFY_GROUP = BASE_URL + "group/modifyGroup";
    public static final String LEAVE_GROUP_PATH = BASE_URL + "group/leaveGroup";
    public static final String SET_NEED_INVITE_PATH = BASE_URL + "group/setNeedInvite";
    /**
     * Fetched by SearchAllActivity.loadMyGroups to fill the group filter.
     */
    public static final String GET_MY_GROUP_LIST_PATH = BASE_URL + "group/getMyGroupList";
    public static final String JOIN_GROUP_PATH = BASE_URL + "group/joinGroup";
    public static final String MODIFY_GROUP_NOTICE_PATH = BASE_URL + "group/modifyGroupNotice";
    public static final String ADD_GROUP_MEMBERS_PATH = BASE_URL + "group/addMembers";
    public static final String REMOVE_GROUP_MEMBERS_PATH = BASE_URL + "group/removeMembers";
    public static final String SET_GROUP_ADMIN_PATH = BASE_URL + "group/setAdmin";

    // wallet
    public static final String GET_SMALL_CHANGE_PATH = BASE_URL + "wallet/getSmallChange";
    public static final String GET_TRADING_LIST_PATH = BASE_URL + "wallet/getTradingList";
    public static final String GET_BANK_CARD_LIST = BASE_URL + "wallet/getBankCardList";
    public static final String UN_BIND = BASE_URL + "wallet/unBind";
    public static final String AGREE_APPLY = BASE_URL + "wallet/agreeApply";
    public static final String AGREE_CONFIRM = BASE_URL + "wallet/agreeConfirm";
    public static final String PAY_APPLY_AGREE = BASE_URL + "wallet/payApplyAgree";
    public static final String SURE_PAY = BASE_URL + "wallet/surePay";
    public static final String GET_RECHARGE_CONFIG = BASE_URL + "wallet/getRechargeConfig";
    public static final String RECHARGE_PATH = BASE_URL + "wallet/recharge";
    public static final String GET_PAY_ACCOUNT_PATH = BASE_URL + "wallet/getPayAccount";
    public static final String SET_ALIPAY_ACCOUNT_PATH = BASE_URL + "wallet/setAlipayAccount";
    public static final String SET_WX_ACCOUNT_PATH = BASE_URL + "wallet/setWxAccount";
    public static final String GET_WHITHDRAW_CASH_FEE_RATE_PATH = BASE_URL + "wallet/getWithdrawCashFeeRate";
    public static final String WITHDRAW_CASH_PATH = BASE_URL + "wallet/withdrawCash";
    public static final String WITHDRAW_BANK_CASH_PATH = BASE_URL + "wallet/withdrawBankCash";
    public static final String SET_NEW_PAY_PWD_BEFORE_PATH = BASE_URL + "wallet/setNewPayPwdBefore";
    public static final String CREATE_TRADE = BASE_URL + "wallet/createTrade";
    public static final String REAL_NAME_AUTH_PATH = BASE_URL + "wallet/realNameAuth";
    public static final String GET_ADDRESS_LIST_PATH = BASE_URL + "address/getAddressList";
    public static final String ADD_ADDRESS_PATH = BASE_URL + "address/addAddress";

    // pay password
    public static final String SET_PAY_PWD_PATH = BASE_URL + "wallet/setPayPwd";
    public static final String CHECK_PAY_PWD_PATH = BASE_URL + "wallet/checkPayPwd";
    public static final String SET_NEW_PAY_PWD_PATH = BASE_URL + "wallet/setNewPayPwd";

    // red packets and transfers
    public static final String GET_SEARCH_HBBILL = BASE_URL + "redpacket/searchHbBill";
    public static final String GET_RP_COVER_PATH = BASE_URL + "redpacket/getCover";
    public static final String GET_SINGLE_RP_PATH = BASE_URL + "redpacket/getSingle";
    public static final String GET_GROUP_RP_PATH = BASE_URL + "redpacket/getGroup";
    /**
     * Queried with the "redEnvelopeId" parameter by the red packet detail screen.
     */
    public static final String GET_RP_DETAIL_PATH = BASE_URL + "redpacket/getDetail";
    public static final String GET_MY_ALIPAY_REDPACKET = BASE_URL + "redpacket/getMyAlipayRedpacket";
    public static final String GET_TRANSFER_COVER_PATH = BASE_URL + "transfer/getCover";
    public static final String SURE_TRANSFER_TO_USER_PATH = BASE_URL + "transfer/sureTransfer";

    // goods service (Retrofit)
    public static final String GOODS_BASE_URL = BASE_URL + "goods/";

    // object storage (avatars, pictures)
    // the OSS SDK keeps only scheme, host and port; objects are read back at OSS_ENDPOINT + bucket + "/" + key
    public static final String OSS_ENDPOINT = BASE_URL;
    /**
     * Bucket name placed between OSS_ENDPOINT and the object key when reading an object back.
     */
    public static final String OSS_BUCKET_NAME = "ychat";

    // pages
    public static final String AGREEMENT_URL = BASE_URL + "page/agreement.html";
    /**
     * Pages share the base URL, so they follow the same server as the API.
     */
    public static final String HELP_URL = BASE_URL + "page/help.html";
    public static final String WITHDRAW_ARGEEMENT_URL = BASE_URL + "page/withdraw_agreement.html";
}

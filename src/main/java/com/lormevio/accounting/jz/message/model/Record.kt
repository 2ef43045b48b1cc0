/*
 * Holds one feedback record and its replies as a Serializable model. Every field is a mutable var
 * with a non-null default, so a fresh instance has empty strings, an empty reply list and istate
 * "0". ReplyDto is nested here, so it is a different type from NewestMsgInfo.ReplyDto even though
 * both have the same fields.
 */
package com.lormevio.accounting.jz.message.model

import java.io.Serializable

class Record : Serializable {
    /** AppId **/
    var ipId: String = ""
    /** 用户ID **/
    var cuserid: String = ""
    /** 版本 **/
    var iedition: String = ""
    /** 手机系统 **/
    var cphoneos: String = ""
    /** 机型 **/
    var cmodel: String = ""
    /** 内容 **/
    var ccontent: String = ""
    /** 用户昵称 **/
    var userNickName: String = ""
    /** 用户头像 **/
    var userImageUrl: String = ""
    /** 反馈回复内容 **/
    var replyDto2s: List<ReplyDto> = ArrayList()
    /** 分类 【1-即记（app）2-CBANK（银行流水）】 **/
    var ilabel: String = ""
    /** 更新时间 **/
    var cadddate: String = ""
    /** 1-IOS,2-ANDROID **/
    var isystem: String = ""
    /** 大版本号 **/
    var cversion: String = ""

    /**
     * Unlike the other String fields, this one starts as "0" rather than empty.
     */
    var istate: String = "0"

    class ReplyDto : Serializable {
        /**反馈内容**/
        var context: String = ""
        /**反馈时间**/
        var replyDate: String = ""
        /**回复者昵称**/
        var fromNickname: String = ""
        /**回复者头像**/
        var replierImageUrl: String = ""
        /**意见回复回复者type：
        1,系统
        2，商户
        3，普通用户
         */
        var replierType:Int = 0
        /**是否是评价的回复**/
        var replyComment:Boolean = false

        /**
         * Prints five of the six fields and leaves out replierImageUrl; the leading newline puts
         * each reply on its own line when a list of them is printed.
         */
        override fun toString(): String {
            return "\nReplyDto(fromNickname='$fromNickname', replyComment=$replyComment, replyDate='$replyDate', replierType=$replierType, context='$context')"
        }


    }
}

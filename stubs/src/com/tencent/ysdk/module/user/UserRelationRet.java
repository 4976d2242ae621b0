// Stand-in for YSDK's friend-relation result (com.tencent.ysdk.module.user.UserRelationRet).
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}

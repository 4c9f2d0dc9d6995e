// Stand-in for the maker's sign-in service (not rebuilt here): the signed-in user.
package cn.drabevex.android.user;

public class User {
    private final String userId;
    private final String nickName;

    public User(String userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}

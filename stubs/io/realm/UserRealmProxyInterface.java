/* Stand-in for the interface Realm's annotation processor generates for User (see Realm.java). */
package io.realm;

public interface UserRealmProxyInterface {
    long realmGet$dueDate();
    String realmGet$phone();
    String realmGet$refreshToken();
    String realmGet$token();
    void realmSet$dueDate(long dueDate);
    void realmSet$phone(String phone);
    void realmSet$refreshToken(String refreshToken);
    void realmSet$token(String token);
}

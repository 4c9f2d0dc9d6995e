// Stand-in for the maker's EasyAndroid library (not served anywhere): a reply holding one object.
package cn.drabevex.easyandroid.eventbus.bean;

public class EasyObjectEvent<T> {
    public int code = -1;
    public String message = "";
    public T data;
}

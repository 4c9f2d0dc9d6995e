// Stand-in for the maker's app framework (not served anywhere): one preload item.
package cn.drabevex.android.preload;

public class Preload {
}

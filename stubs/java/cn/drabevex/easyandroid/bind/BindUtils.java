// Stand-in for the maker's EasyAndroid library (not served anywhere): annotation binding.
package cn.drabevex.easyandroid.bind;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Method;

import cn.drabevex.easyandroid.bind.annotation.event.OnClick;

public class BindUtils {
    public static void bind(Activity activity) {
        bind(activity, activity.getWindow().getDecorView());
    }

    /**
     * Sets each {@link OnClick} method of the target as the click listener of its ids in root.
     */
    public static void bind(final Object target, View root) {
        for (final Method method : target.getClass().getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            for (int id : onClick.value()) {
                ViewFindUtils.setOnClickListener(root, id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            method.invoke(target, v);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        }
    }
}

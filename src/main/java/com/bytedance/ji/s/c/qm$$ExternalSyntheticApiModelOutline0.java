/*
 * Static forwarders that each make one platform call on the object passed in. They cover the
 * Bundle-argument forms of update, delete, query, insert and call on a PluginContentProvider,
 * building an SNIHostName, setting colour fields on BitmapFactory.Options, and setting line height
 * on a UGTextView. They hold no state and return whatever the forwarded call returns.
 */
package com.bytedance.ji.s.c;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import com.bytedance.adsdk.ugeno.widget.text.UGTextView;
import com.bytedance.pangle.provider.PluginContentProvider;

import javax.net.ssl.SNIHostName;

public final class qm$$ExternalSyntheticApiModelOutline0 {
	public static int m(final PluginContentProvider contentProvider, final Uri uri,
			final ContentValues contentValues, final Bundle bundle) {
		return contentProvider.update(uri, contentValues, bundle);
	}

	public static int m(final PluginContentProvider contentProvider, final Uri uri,
			final Bundle bundle) {
		return contentProvider.delete(uri, bundle);
	}

	public static Cursor m(final PluginContentProvider contentProvider, final Uri uri,
			final String[] projection, final Bundle bundle, final CancellationSignal cancellationSignal) {
		return contentProvider.query(uri, projection, bundle, cancellationSignal);
	}

	/**
	 * Named m_4 because its parameter types match the update overload above, and Java cannot
	 * overload on return type alone.
	 */
	public static Uri m_4(final PluginContentProvider contentProvider, final Uri uri,
			final ContentValues contentValues, final Bundle bundle) {
		return contentProvider.insert(uri, contentValues, bundle);
	}

	public static Bundle m(final PluginContentProvider contentProvider, final String authority,
			final String method, final String arg, final Bundle bundle) {
		return contentProvider.call(authority, method, arg, bundle);
	}

	public static SNIHostName m(String commonName) {
		return new SNIHostName(commonName);
	}

	public static void m(final BitmapFactory.Options options, final Bitmap.Config config) {
		// outConfig and outColorSpace are normally filled in by the decoder, while
		// inPreferredColorSpace is a request that the decoder reads.
		options.outConfig = config;
	}

	public static void m(final BitmapFactory.Options options, final ColorSpace colorSpace) {
		options.inPreferredColorSpace = colorSpace;
	}

	public static void m(final UGTextView textView, int lineHeight) {
		textView.setLineHeight(lineHeight);
	}

	/**
	 * Named m$1 because its parameters match the inPreferredColorSpace setter above.
	 */
	public static void m$1(final BitmapFactory.Options options, final ColorSpace colorSpace) {
		options.outColorSpace = colorSpace;
	}
}

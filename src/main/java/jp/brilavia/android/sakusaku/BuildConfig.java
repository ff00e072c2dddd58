package jp.brilavia.android.sakusaku;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}

package cn.ralrinor.android.model;

/** What a tab of the app wall lists. */
public class DataSourceOptions {
}

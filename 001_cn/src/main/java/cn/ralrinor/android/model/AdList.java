package cn.ralrinor.android.model;

import java.util.ArrayList;

/**
 * Raw ArrayList, so the element type is not checked at compile time.
 */
public class AdList extends ArrayList {
}

/*
 * Gives subclasses a toString that delegates to JsonFields.toText.
 */
package cn.taldelix.sdk.internal.ad;

public class AdBase {
    @Override
    public String toString() {
        return JsonFields.toText(this);
    }
}

package cn.waps;

/** Stand-in for the Waps SDK (outside code, not in the tree): its points listener, not used by the adapter. */
public interface UpdatePointsNotifier {
}

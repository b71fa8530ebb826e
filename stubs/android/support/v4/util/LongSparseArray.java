// Stand-in for the support library's LongSparseArray, which the data binding library links to.
package android.support.v4.util;

public class LongSparseArray<E> extends android.util.LongSparseArray<E> {
}

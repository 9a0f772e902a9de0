/*
 * Wraps one untyped state value whose real type depends on which constructor built it: a
 * LazyStaggeredGridState, an array of f_2 span items, a nested HashMap, a b_2 layer, or another
 * container chosen by a selector code. Every member casts state to the type it needs, so calling a
 * member that does not match the constructor used throws ClassCastException. The interface
 * overrides turn grid layout info into scroll figures (first visible index and offset, item
 * offsets, an estimated scroll distance) and route scroll requests back to the grid state.
 */
package dispatch

import android.os.Looper
import android.util.SparseArray
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureResultKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import java.util.ArrayDeque
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import metrics.PackedOffset
import metrics.PackedSize
import metrics.ScreenDensity
import scheduling.TaskScheduler

// Holds a container chosen by the constructor; the overrides read it as a LazyStaggeredGridState.
class StaggeredGridStateAdapter : androidx.compose.foundation.lazy.layout.f_2
{
    // It is typed Any? because the constructors store unrelated containers here, and no member
    // checks the type before casting.
    var state: Any?

    constructor(state: Any?, kind: Int) {
        this.state = state
    }

    // Looks up the item at index in the current layout info and takes the Y part of its packed
    // offset when n is set, otherwise its upper 32 bits; the result is null when the lookup finds
    // nothing.
    override fun h(index: Int): Int? {
        return LazyStaggeredGridMeasureResultKt.a(
            (state as LazyStaggeredGridState).g(),
            index
        )?.let {
            if ((state as LazyStaggeredGridState).n) {
                PackedOffset.getY(it.b())
            } else {
                (it.b() shr 32).toInt()
            }
        }
    }
    override fun getDensity(): ScreenDensity {
        return (state as LazyStaggeredGridState).s
    }
    override fun g(): Int {
        return (state as LazyStaggeredGridState).f()
    }
    override fun f(): Int {
        // b.value is read as a Number, so any boxed numeric type converts to Int.
        return ((state as LazyStaggeredGridState).b.value as Number).toInt()
    }
    override fun e(): Int  {
        val staggeredGridState = (state as LazyStaggeredGridState)
        // Returns o.size times 100; for example, an o of size 3 gives 300.
        return staggeredGridState.o.size * 100
    }

    // Estimates the scroll distance to index as average visible size times the index gap, plus the
    // offset clamped to that average with its sign kept, minus f(). For example, sizes 100 and 200
    // with o.size 1 average 150; with index 5, first visible 2, offset -40 and f() of 10 the
    // result is 150*3 - 40 - 10 = 400.
    override fun d(index: Int, offset: Int): Float {
        val staggeredGridState = (state as LazyStaggeredGridState)
        val visibleItems = staggeredGridState.g().b()
        val visiblesize = visibleItems.size
        var sizeSum = 0
        for (i in 0 until visiblesize) {
            sizeSum += if (staggeredGridState.n)
                PackedSize.getHeight(visibleItems[i].a())
            else 
                (visibleItems[i].a() shr 32).toInt()
        }
        // Integer division truncates, so a sum of 301 over 2 items gives 150.
        val averageSize = sizeSum / 
                (visibleItems.size * staggeredGridState.o.size)
        val needToScroll = index - g()
        val delta = minOf(abs(offset), averageSize)
        return (averageSize * needToScroll).toFloat() + (if (offset < 0) delta * -1 else delta) - f()
    }

    // Sends the scroll request to the grid state's h, passing this receiver scope along with the
    // target index and offset.
    override fun androidx.compose.foundation.gestures.n_2.b(index: Int, offset: Int) {
        (this@StaggeredGridStateAdapter.state as LazyStaggeredGridState).h(this, index, offset)
    }
    override fun a(): Int {
        return (state as LazyStaggeredGridState).g().a()
    }
    override fun c(): Int {
        val staggeredGridState = (state as LazyStaggeredGridState)
        val layoutInfo = staggeredGridState.g()
        // Returns the index of the item E0 picks from the visible items, or 0 when E0 returns
        // null.
        return kotlin.collections.n_2.E0(layoutInfo.b())?.index ?: 0
    }

    // The default of 10 goes through the Int constructor, so state becomes a SparseArray with
    // capacity 10.
    constructor() : this(10)

    constructor(
        count: Int,
        initialCapacity: Int
    ) {
        // Creates count span items up front, each constructed with initialCapacity; getCellSize,
        // setCellSize and getSpanItem index this array by row.
        state = Array(count) {
            androidx.compose.foundation.lazy.f_2(initialCapacity)
        }
    }


    constructor(size: Int) : this(
        SparseArray<Any>(size), 3
    )

    constructor(maxSize: Int, evictionPredicate: Any?) {
        // Here maxSize works as a selector code, not a size: 11, 5, 2, 15, 7 or 8, and 16 each
        // pick a container, and any other value yields an ArrayDeque. Code 15 uses minutes as its
        // time unit.
        state = when(maxSize) {
                11 -> {
                    androidx.core.os.f_2.a(Looper.getMainLooper())
                }
                5 -> {
                    androidx.compose.ui.graphics.b_2()
                }
                2 -> {
                    androidx.compose.foundation.lazy.layout.z_2<Any>()
                }
                15 -> {
                    okhttp3.internal.connection.h_2(TaskScheduler.DEFAULT, TimeUnit.MINUTES)
                }
                7, 8 -> {
                    hashMapOf<Any, Any>()
                }
                16 -> {
                    mutableSetOf<Any>()
                }
                else -> {
                    ArrayDeque<Any>()
                }
            }
    }
    constructor(state: okhttp3.internal.connection.h_2?) {
        this.state = state
    }


    // Same container as selector 15, but with the caller's time unit.
    constructor(
        timeUnit: TimeUnit
    ) :
            this(
                okhttp3.internal.connection.h_2(TaskScheduler.DEFAULT, timeUnit)
            )

    fun getLayer(): androidx.compose.ui.graphics.b_2 {
        return state as androidx.compose.ui.graphics.b_2
    }


    fun getFloatValue(
        key: String,
        spriteName: Any?
    ): Float {
        val map = state as HashMap<*, *>

        // NaN stands for a missing sprite, a missing key, a null array or an empty array, so
        // callers must test with isNaN, since NaN never equals itself. For example, {"s": {"x":
        // [2f, 3f]}} with key "x" and sprite "s" gives 2.
        return if (map.containsKey(spriteName) == false) {
            Float.NaN
        } else {
            val innerMap = map.get(spriteName) as HashMap<*, *>?
            if (innerMap == null || innerMap.containsKey(key) == false) {
                Float.NaN
            } else {
                val floatArray = innerMap.get(key) as FloatArray?
                if (floatArray == null) Float.NaN
                else if (floatArray.size > 0) floatArray[0] else Float.NaN
            }
        }
    }

    fun getCellSize(row: Int, col: Int): Float {
        // b is cast to Array<Float> without a check; a row or col out of range throws
        // ArrayIndexOutOfBoundsException.
        return ((state as Array<androidx.compose.foundation.lazy.f_2>)[row].b as Array<Float>)[col]
    }

    fun setCellSize(value: Float, row: Int, col: Int) {
        ((state as Array<androidx.compose.foundation.lazy.f_2>)[row].b as Array<Float>)[col] = value
    }

    // Returns the live span item, so changes through setCellSize show up in it.
    fun getSpanItem(index: Int): androidx.compose.foundation.lazy.f_2 {
        return (state as Array<androidx.compose.foundation.lazy.f_2>)[index]
    }
}

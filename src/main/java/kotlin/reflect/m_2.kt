package kotlin.reflect

/**
 * The name the decompiled files import for the view and navigation helpers of reflect.m_2.
 * Robolectric's sandbox leaves kotlin.* classes to the JVM's own class loader, where the Android
 * types are other classes; a type alias leaves no kotlin.* class behind, so the calls go to
 * reflect.m_2, which the sandbox loads.
 */
typealias m_2 = reflect.m_2

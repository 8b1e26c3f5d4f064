/*
 * Tests generated view binding classes by reflection. For each class, the static
 * inflate(LayoutInflater) method builds the layout, and every public instance field must hold a
 * view inside that layout. A field that is itself a binding for an included layout is checked
 * through its root view. isInside walks parent links up from a view to find the binding's root.
 */
package com.brivaza.bfdb.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.brivaza.bfandroid.databinding.*
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingInflatesItsLayoutAndFindsEachView() {
        // An AppCompat theme lets layouts that use AppCompat widgets or theme attributes inflate.
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat)
        val inflater = LayoutInflater.from(context)
        val classes = listOf(
            ViewHolderBroadcastBinding::class, ViewHolderCellSectionHeaderBinding::class,
            ViewHolderEmbeddedAppBinding::class, ViewHolderExpandableHeaderBinding::class,
            ViewHolderExpandableItemBinding::class, ViewHolderFavoriteSiteBinding::class,
            ViewHolderMenuGroupBinding::class, ViewHolderMenuItemBinding::class,
            ViewHolderNewsBinding::class, ViewHolderOptionsMenuBinding::class,
            NetworkStateItemBinding::class, SingleHorizontalRowWHeaderBinding::class,
            SingleVerticalRowBinding::class, VerticalRowFragmentBinding::class,
            VerticalRowItemBinding::class, VideosourcescheduleActivityBinding::class)
        for (type in classes.map { it.java }) {
            val binding = type.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, inflater) as ViewBinding
            val root = binding.root
            assertTrue(type.simpleName, root.parent == null)
            // Static fields are skipped, so only the binding's view references are checked.
            for (field in type.fields.filter { !Modifier.isStatic(it.modifiers) }) {
                val view = when (val value = field.get(binding)) {
                    is ViewBinding -> value.root
                    else -> value as View
                }
                assertNotNull("${type.simpleName}.${field.name}", view)
                // Each view must be the root itself or below it, so none can come from another
                // layout.
                assertTrue("${type.simpleName}.${field.name}", view === root || isInside(view, root))
            }
        }
        val schedule = VideosourcescheduleActivityBinding.inflate(inflater)
        // The included state loader's root must hang directly from the schedule layout's root.
        assertSame(schedule.getRoot(), schedule.rootStateLoader.root.parent)
    }

    private fun isInside(view: View, root: View): Boolean {
        var parent = view.parent
        while (parent != null) {
            if (parent === root) return true
            // A parent that is not a ViewGroup gives null and ends the walk at the top of the view
            // tree.
            parent = (parent as? ViewGroup)?.parent
        }
        return false
    }
}

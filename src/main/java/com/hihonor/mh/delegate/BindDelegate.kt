/*
 * Builds ViewBinding objects by reflectively calling the static bind and inflate methods that view
 * binding generates on each binding class, and offers both eager and lazy forms. The lazy forms
 * pass unLeakLazy two lambdas: an owner lambda that finds the LifecycleOwner of the view tree, and
 * an initializer that makes the reflective call. Both lambdas take their view or container from
 * the same source.
 */
package com.hihonor.mh.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.hihonor.mh.delegate.unleak.unLeakLazy
import androidx.viewbinding.ViewBinding

/**
 * ViewBinding.bind 静态方法名
 */
const val METHOD_BIND: String = "bind"

/**
 * ViewBinding.inflate 静态方法名
 */
const val METHOD_INFLATE: String = "inflate"


@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> bind(clazz: Class<VB>, root: View): VB {
    // Passing null as the receiver works because bind is static; a class without bind(View) makes
    // getMethod throw NoSuchMethodException.
    return clazz.getMethod(METHOD_BIND, View::class.java).invoke(
        null,
        root
    ) as VB
}

@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> inflate(
    clazz: Class<VB>,
    inflater: LayoutInflater, parent: ViewGroup? = null, isAttachParent: Boolean = false
): VB {
    // Boolean::class.javaPrimitiveType matches the primitive boolean in the generated signature;
    // the boxed class would not be found.
    return clazz.getMethod(
        METHOD_INFLATE,
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.javaPrimitiveType
    )
        .invoke(null, inflater, parent, isAttachParent) as VB
}

inline fun <reified VB : ViewBinding> inflate(
    inflater: LayoutInflater, parent: ViewGroup? = null, isAttachParent: Boolean = false
): VB {
    return inflate(VB::class.java, inflater, parent, isAttachParent)
}

/**
 * Inflates into the receiver and attaches to it, taking the owner from the receiver's own view
 * tree.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified VB : ViewBinding> ViewGroup.inflate(): Lazy<VB> = unLeakLazy(
    owner = { findViewTreeLifecycleOwner() },
    initializer = {
        inflate(
            VB::class.java,
            LayoutInflater.from(this.context),
            this,
            true
        )
    }
)

/**
 * 懒加载 项目layout
 */
inline fun <reified VB : ViewBinding> inflate(
    noinline container: () -> ViewGroup?,
    isAttachParent: Boolean = false
): Lazy<VB> {
    // container() is called once for the owner and again inside the initializer, so each sees
    // whatever the supplier returns at that call.
    return unLeakLazy(owner = { container()?.findViewTreeLifecycleOwner() },
        initializer = {
            val viewGroup = container()
            inflate(
                VB::class.java,
                inflater = LayoutInflater.from(viewGroup?.context),
                parent = viewGroup,
                isAttachParent = isAttachParent
            )
        }
    )
}

@Suppress("UNCHECKED_CAST")
inline fun <reified VB : ViewBinding> adapterInflate(
    container: ViewGroup
): VB {
    // The container only supplies context and layout params; attach defaults to false, so the view
    // is left for the caller to add.
    val inflater = LayoutInflater.from(container.context)
    return inflate(VB::class.java, inflater, container)
}

fun <VB : ViewBinding> adapterInflate(
    clazz: Class<VB>,
    container: ViewGroup
): VB {
    val inflater = LayoutInflater.from(container.context)
    return inflate(clazz, inflater, container)
}

/**
 * 懒加载 layout，使用两参数的 inflate 方法
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified VB : ViewBinding> mergeInflate(
    noinline container: () -> ViewGroup?
): Lazy<VB> {
    // Uses the two-argument inflate, which view binding generates for layouts whose root is a
    // merge tag and which always attaches to the parent.
    return unLeakLazy(
        owner = { container()?.let { it.findViewTreeLifecycleOwner() } },
        initializer = {
            val viewGroup = container()
            mergeInflate(
                VB::class.java,
                inflater = LayoutInflater.from(viewGroup?.context),
                parent = viewGroup
            )
        }
    )
}

@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> mergeInflate(
    clazz: Class<VB>,
    inflater: LayoutInflater, parent: ViewGroup? = null
): VB {
    // No attach flag is passed; the lookup fails if the class only has the three-argument form.
    return clazz.getMethod(
        METHOD_INFLATE, LayoutInflater::class.java,
        ViewGroup::class.java
    ).invoke(null, inflater, parent) as VB
}

@Suppress("UNCHECKED_CAST")
inline fun <reified VB : ViewBinding> viewBind(noinline root: () -> View): Lazy<VB> {
    // Both lambdas call root(), so the view is looked up again for the owner and for the binding.
    return unLeakLazy(
        owner = { root().findViewTreeLifecycleOwner() },
        initializer = { bind(VB::class.java, root()) }
    )
}

@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> viewBind(clazz: Class<VB>, root: View): Lazy<VB> {
    // The fixed root is captured in both lambdas.
    return unLeakLazy(
        owner = { root.findViewTreeLifecycleOwner() },
        initializer = {
            bind(clazz, root)
        }
    )
}

@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> viewBind(clazz: Class<VB>, root: () -> View): Lazy<VB> {
    return unLeakLazy(
        owner = { root().findViewTreeLifecycleOwner() },
        initializer = {
            bind(clazz, root())
        }
    )
}

@Suppress("UNCHECKED_CAST")
inline fun <reified VB : ViewBinding> viewBind(root: View): Lazy<VB> {
    return unLeakLazy(
        owner = { root.findViewTreeLifecycleOwner() },
        initializer = { bind(VB::class.java, root) }
    )
}

@Suppress("UNCHECKED_CAST")
inline fun <reified VB : ViewBinding> bind(root: View): VB {
    return bind(VB::class.java, root)
}

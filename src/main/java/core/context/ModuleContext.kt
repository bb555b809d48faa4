/*
 * Stores six parts as untyped fields that one of two constructors fills and the getters cast back
 * to interface types. kind 0 builds fresh default parts; kind 1 keeps the given resolver
 * components and type parameter resolver, uses the lazy value as both delegate and fallback, and
 * builds a type resolver over this context. Each cast succeeds only if the stored object
 * implements the target type. The capability checks depend only on which subclass the runtime
 * instance is.
 */
package core.context

import builtins.DefaultPart
import defaults.DefaultSource
import deferred.LazyValue
import descriptors.Descriptor
import handlers.DefaultHandler
import parts.BasicPart
import parts.EmptyPart
import parts.Part
import platform.ContextSpec
import platform.Handler
import platform.Issue
import platform.Source
import resolve.ResolverComponents
import resolve.TypeParameterResolver
import storage.Storage
import types.TypeResolver

/**
 * One class serving two setups, told apart by [kind]: 0 is the default setup built from
 * fresh parts, 1 wraps resolver components and a type parameter resolver.
 */
open class ModuleContext : ContextSpec {
    val kind: Int
    val primaryPart: Any
    val secondaryPart: Any
    val delegatePart: Any
    val fallbackPart: Any
    val tertiaryPart: Any

    constructor() {
        kind = 0
        primaryPart = DefaultSource(null)
        secondaryPart = BasicPart()
        delegatePart = DefaultHandler(null)
        fallbackPart = EmptyPart()
        tertiaryPart = DefaultPart()
    }

    constructor(
        components: ResolverComponents,
        typeParameterResolver: TypeParameterResolver,
        delegateForDefaultTypeQualifiers: LazyValue
    ) {
        kind = 1
        primaryPart = components
        secondaryPart = typeParameterResolver
        delegatePart = delegateForDefaultTypeQualifiers
        fallbackPart = delegateForDefaultTypeQualifiers
        // Assigned last, so every other field is already set when the type resolver receives this.
        // tertiaryPart itself is still unassigned at that point.
        tertiaryPart = TypeResolver(this, typeParameterResolver)
    }

    /**
     * canUpdate and canRefresh both give false only for StaticContext instances.
     */
    override fun canUpdate(): Boolean = this !is StaticContext

    override fun isAttached(): Boolean = this !is DetachedContext

    override val primary: Source
        get() = primaryPart as Source

    override val secondary: Part
        get() = secondaryPart as Part

    /**
     * Accepts the issue and discards it.
     */
    override fun report(value: Issue) {}

    override val delegate: Handler
        get() = delegatePart as Handler

    /**
     * Assumes primaryPart holds ResolverComponents, as the second constructor sets. Storage below
     * makes the same assumption.
     */
    val descriptor: Descriptor
        get() = (primaryPart as ResolverComponents).descriptor

    override fun isComposite(): Boolean = this is CompositeContext

    override fun canRefresh(): Boolean = this !is StaticContext

    val storage: Storage
        get() = (primaryPart as ResolverComponents).storage

    override fun hasContent(): Boolean = this !is EmptyContext

    override val tertiary: Part
        get() = tertiaryPart as Part

    override val fallback: Part
        get() = fallbackPart as Part

    override fun hasChildren(): Boolean = this !is EmptyContext

    /**
     * Final, so subclasses can't override it. kind 0 prints the runtime class's simple name, and
     * any other kind uses the inherited toString.
     */
    final override fun toString(): String = when (kind) {
        0 -> javaClass.simpleName
        else -> super.toString()
    }
}

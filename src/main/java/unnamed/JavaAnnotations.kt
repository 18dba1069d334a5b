/*
 * Exposes a Java element's annotations as descriptors, converting each through
 * JavaAnnotationMapper and caching the result per annotation. Lookup by name tries the owner's own
 * annotation first, then a mapped one; iteration appends the mapped deprecated annotation and
 * drops nulls.
 */
package unnamed

class JavaAnnotations(
    private val c: Annotations2,
    private val annotationOwner: AnnotationsOwner,
    private val deprecatedAsJava: Boolean = false,
) : Annotations {
    // 按 Java 注解缓存解析出的注解描述符
    private val annotationDescriptors =
            c.components.storageManager.createMemoizedFunctionWithNullableValues { annotation: JavaAnnotation ->
                JavaAnnotationMapper.mapOrResolveJavaAnnotation(
                        annotation,
                        c,
                        deprecatedAsJava,
                )
            }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        return annotationOwner.findAnnotation(fqName)?.let { annotationDescriptors(it) }
                ?: JavaAnnotationMapper.findMappedJavaAnnotation(fqName, annotationOwner, c)
    }

    override fun isEmpty(): Boolean {
        // Not empty when only Javadoc marks the element deprecated, because iteration can then
        // still yield a mapped deprecated descriptor.
        return annotationOwner.annotations.isEmpty() && !annotationOwner.isDeprecatedInJavaDoc()
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        val annotations =
                annotationOwner
                        .annotations
                        .asSequence()
                        .map { annotationDescriptors(it) }
                        .plus(
                                JavaAnnotationMapper.findMappedJavaAnnotation(
                                        AnnotationPlatform.Names.deprecated,
                                        annotationOwner,
                                        c,
                                )
                        )
        return annotations.filterNotNull().iterator()
    }
}

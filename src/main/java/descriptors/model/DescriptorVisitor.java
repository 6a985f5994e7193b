package descriptors.model;

/**
 * A visitor for descriptors.
 *
 * A type argument <R> is a return type of
 * {@link DeclarationDescriptor#fstPt(DescriptorVisitor, Object)}.
 *
 * A type argument <D> is a data type of
 * {@link DeclarationDescriptor#fstPt(DescriptorVisitor, Object)}.
 */
public interface DescriptorVisitor<R, D> {
    R rhiU(PackageFragmentDescriptor descriptor, D data);

    R ZZ(kotlin.reflect.jvm.internal.impl.descriptors.nq_2 descriptor, D data);

    R qs(PackageViewDescriptor descriptor, D data);

    R iC(kotlin.reflect.jvm.internal.impl.descriptors.qs descriptor, D data);

    R Mq(PropertyDescriptor descriptor, D data);

    R Ak(ValueParameterDescriptor descriptor, D data);

    R BJK(ModuleDescriptor descriptor, D data);

    R RwLIt(PropertySetterDescriptor descriptor, D data);

    R dfqoh(PropertyGetterDescriptor descriptor, D data);

    R nq(TypeParameterDescriptor descriptor, D data);

    R zL(NetHelper descriptor, D data);

    R qfYT(TypeAttributes descriptor, D data);

    R UhGv(ClassLikeDescriptor descriptor, D data);
}

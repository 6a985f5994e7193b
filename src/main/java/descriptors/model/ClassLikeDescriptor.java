/*
 * Extends the class descriptor with constructors, kind, visibility, related class lists, value
 * class info and four member scopes. Several inherited methods are redeclared here with @NotNull
 * to restate their non-null results under this interface.
 */
package descriptors.model;

import app.types.RenderedType;
import app.types.TypeRefiner;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassLikeDescriptor extends DeclarationOwner, ClassDescriptor {
    @NotNull
    @Override
    DeclarationDescriptor nq();

    @NotNull
    @Override
    Modality BJK();

    /**
     * Nullable, unlike the non-null constructor collection declared below.
     */
    @Nullable
    ConstructorDescriptor OuJ();

    @NotNull
    ClassKind getKind();

    @NotNull
    @Override
    RenderedType gSCO();

    @NotNull
    Collection<ConstructorDescriptor> dfqoh();

    boolean isInline();

    boolean rsAz();

    boolean vffQg();

    boolean XRD();

    boolean yPQFI();

    @Nullable
    ClassLikeDescriptor eF();

    /**
     * Nullable, so callers must handle classes that have no value class information.
     */
    @Nullable
    ValueClassInfo<RenderedType> eNYS();

    @NotNull
    ValueParameterDescriptor MK();

    @NotNull
    @Override
    List<TypeParameterDescriptor> FKddw();

    @NotNull
    List<ValueParameterDescriptor> nBvf();

    @NotNull
    Collection<ClassLikeDescriptor> KwhR();

    @NotNull
    ClassLikeDescriptor UhGv_7();

    @NotNull
    MemberScope ee();

    /**
     * This is the only scope accessor that takes a TypeRefiner; the other three take no arguments.
     */
    @NotNull
    MemberScope hguS(@NotNull TypeRefiner refiner);

    @NotNull
    MemberScope zP();

    @NotNull
    MemberScope Pdjx();

    @NotNull
    @Override
    DescriptorVisibility getVisibility();
}

/*
 * Declares the Dagger component tree for the application, with SingletonC at the root. Each
 * builder module names one subcomponent, and the component that installs it becomes that
 * subcomponent's parent. SingletonC holds ActivityRetainedC and ServiceC, ActivityRetainedC holds
 * ActivityC and ViewModelC, ActivityC holds FragmentC and ViewC, and FragmentC holds
 * ViewWithFragmentC. Dagger generates implementations from these abstract classes; a child sees
 * every binding of its ancestors but none of its siblings. Injector interfaces decide which
 * classes a level can inject, and module lists decide which bindings exist there.
 */
package com.evlatro.idhoc3.base;

import com.evlatro.idhoc3.NewDocFragmentViewModel_HiltModules;
import com.evlatro.idhoc3.NewDocFragment_GeneratedInjector;
import com.evlatro.idhoc3.account.contacts.ui.ContactsFragment_GeneratedInjector;
import com.evlatro.idhoc3.account.contacts.ui.ContactsViewModel_HiltModules;
import com.evlatro.idhoc3.account.other_data.ui.AccountOtherDataFragment_GeneratedInjector;
import com.evlatro.idhoc3.account.other_data.ui.AccountOtherDataViewModel_HiltModules;
import com.evlatro.idhoc3.batch.BatchViewModel_HiltModules;
import com.evlatro.idhoc3.batch.di.BatchModule;
import com.evlatro.idhoc3.batch.ui.BatchFragment2_GeneratedInjector;
import com.evlatro.idhoc3.collection.di.CollectionModule;
import com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters.DocumentItemFiltersFragment_GeneratedInjector;
import com.evlatro.idhoc3.document.compiling.multiple2.document_item_filters.DocumentItemFiltersViewModel_HiltModules;
import com.evlatro.idhoc3.document.compiling.single.SingleInsFragment_GeneratedInjector;
import com.evlatro.idhoc3.document.compiling.single.SingleInsViewModel_HiltModules;
import com.evlatro.idhoc3.document.di.DocumentModule;
import com.evlatro.idhoc3.item.ItemRegistryFragment_GeneratedInjector;
import com.evlatro.idhoc3.item.ItemRegistryViewModel_HiltModules;
import com.evlatro.idhoc3.item.detail.ItemDetailViewModel_HiltModules;
import com.evlatro.idhoc3.item.detail.ui.ItemDetailFragment_GeneratedInjector;
import com.evlatro.idhoc3.item.detail.warehouse_balance.ui.WareHouseBalanceFragment_GeneratedInjector;
import com.evlatro.idhoc3.item.di.ItemModule;
import com.evlatro.idhoc3.item.filter.ItemFilterFragmentViewModel_HiltModules;
import com.evlatro.idhoc3.item.filter.ui.ItemFilterFragment_GeneratedInjector;
import com.evlatro.idhoc3.item.master.ItemMasterViewModel_HiltModules;
import com.evlatro.idhoc3.item.master.additional.ui.ItemMasterAdditionalFragment_GeneratedInjector;
import com.evlatro.idhoc3.item.master.ui.ItemMasterFragment_GeneratedInjector;
import com.evlatro.idhoc3.list.ContractFragmentMaster_GeneratedInjector;
import com.evlatro.idhoc3.list.ListViewModel_HiltModules;
import com.evlatro.idhoc3.main.di.AppModule;
import com.evlatro.idhoc3.main_activity_GeneratedInjector;
import com.evlatro.idhoc3.profile.di.ProfileModule;
import com.evlatro.idhoc3.profile.master.ProfileMasterFragment_GeneratedInjector;
import com.evlatro.idhoc3.profile.master.ProfileMasterViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder only: every component, builder and builder module is a nested type here, so Dagger
 * generates their implementations together.
 */
public final class BaseApplication_HiltComponents {
  /**
   * Private, so the holder cannot be instantiated from outside.
   */
  private BaseApplication_HiltComponents() {
  }

  /**
   * Innermost component, created under FragmentC through ViewWithFragmentCBuilderModule; it
   * installs no modules and injects nothing itself, so it only offers bindings inherited from
   * FragmentC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component, child of ActivityC. Each _GeneratedInjector interface adds an inject
   * method for one fragment class, fourteen in all, so a new injected fragment needs its interface
   * added here. The two entry points let Hilt fetch the default ViewModel factories and the
   * ViewWithFragmentC builder from a fragment's component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements NewDocFragment_GeneratedInjector,
      ContactsFragment_GeneratedInjector,
      AccountOtherDataFragment_GeneratedInjector,
      BatchFragment2_GeneratedInjector,
      DocumentItemFiltersFragment_GeneratedInjector,
      SingleInsFragment_GeneratedInjector,
      ItemRegistryFragment_GeneratedInjector,
      ItemDetailFragment_GeneratedInjector,
      WareHouseBalanceFragment_GeneratedInjector,
      ItemFilterFragment_GeneratedInjector,
      ItemMasterAdditionalFragment_GeneratedInjector,
      ItemMasterFragment_GeneratedInjector,
      ContractFragmentMaster_GeneratedInjector,
      ProfileMasterFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View-level component, child of ActivityC and sibling of FragmentC, so views built under it do
   * not see fragment bindings; it adds no modules of its own.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds ViewModel bindings, child of ActivityRetainedC. BatchModule, CollectionModule,
   * DocumentModule, ItemModule and ProfileModule are installed only here, so their bindings reach
   * ViewModels but not activities, fragments or services. Each of the twelve BindsModule entries
   * is paired with a KeyModule of the same ViewModel in ActivityRetainedC; a ViewModel added to
   * one list must be added to the other. The entry point lets HiltViewModelFactory read those
   * bindings from this component.
   */
  @Subcomponent(
      modules = {
          AccountOtherDataViewModel_HiltModules.BindsModule.class,
          BatchModule.class,
          BatchViewModel_HiltModules.BindsModule.class,
          CollectionModule.class,
          ContactsViewModel_HiltModules.BindsModule.class,
          DocumentItemFiltersViewModel_HiltModules.BindsModule.class,
          DocumentModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ItemDetailViewModel_HiltModules.BindsModule.class,
          ItemFilterFragmentViewModel_HiltModules.BindsModule.class,
          ItemMasterViewModel_HiltModules.BindsModule.class,
          ItemModule.class,
          ItemRegistryViewModel_HiltModules.BindsModule.class,
          ListViewModel_HiltModules.BindsModule.class,
          NewDocFragmentViewModel_HiltModules.BindsModule.class,
          ProfileMasterViewModel_HiltModules.BindsModule.class,
          ProfileModule.class,
          SingleInsViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component, child of ActivityRetainedC. main_activity_GeneratedInjector lets it
   * inject that activity, the two builder modules make FragmentC and ViewC its children, and the
   * entry points hand their builders and the ViewModel factories to Hilt's managers.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements main_activity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Hilt's activity-retained level, child of SingletonC. Its builder modules make ActivityC and
   * ViewModelC siblings, so ViewModels cannot inject activity-level bindings. The KeyModule
   * entries for all twelve ViewModels, the SavedStateHandle module and the lifecycle module live
   * here, where both children can see them.
   */
  @Subcomponent(
      modules = {
          AccountOtherDataViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          BatchViewModel_HiltModules.KeyModule.class,
          ContactsViewModel_HiltModules.KeyModule.class,
          DocumentItemFiltersViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ItemDetailViewModel_HiltModules.KeyModule.class,
          ItemFilterFragmentViewModel_HiltModules.KeyModule.class,
          ItemMasterViewModel_HiltModules.KeyModule.class,
          ItemRegistryViewModel_HiltModules.KeyModule.class,
          ListViewModel_HiltModules.KeyModule.class,
          NewDocFragmentViewModel_HiltModules.KeyModule.class,
          ProfileMasterViewModel_HiltModules.KeyModule.class,
          SingleInsViewModel_HiltModules.KeyModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Obtained by Hilt under ActivityRetainedComponentBuilder through the @Binds in
    // ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-level component, child of SingletonC; with no injector interfaces or modules, it gives
   * services only the singleton bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BaseApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Listing ViewWithFragmentC under subcomponents makes it a child of whichever component installs
   * this module, here FragmentC; each builder module below does the same for its own subcomponent.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Aliases the generic builder type to Dagger's concrete builder; no code runs, and a request
     * for the generic type is redirected.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Installed in ActivityC, so FragmentC is created from an activity's component.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Installed in ActivityC next to FragmentCBuilderModule, which makes ViewC a sibling of
     * FragmentC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Installed in ActivityRetainedC, not ActivityC, so ViewModelC sits beside activities rather
     * than under them.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Installed in ActivityRetainedC, which makes ActivityC its child.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Installed in SingletonC, the root.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Installed in SingletonC, so services hang directly off the root.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}

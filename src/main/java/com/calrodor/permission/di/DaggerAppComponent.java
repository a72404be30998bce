/*
 * Builds the object graph for the application: a root component that holds application-wide
 * providers, plus per-screen subcomponents. Subcomponents are created when the dagger.android
 * dispatchers meet MainActivity, GroupsAppActivity or AppDetailActivity, and below the first two,
 * their support fragments. The root's initialize wires the providers once, and injectApp then
 * fills the App with dispatching injectors and the shared PrefHelper. Each activity dispatch asks
 * a builder provider for a new builder, seeds it with the activity, builds a subcomponent and
 * injects. Inner classes read the root's DoubleCheck providers, so PrefHelper and
 * PermissionRepository are one instance per root component, while presenters are cached per
 * subcomponent.
 */
package com.calrodor.permission.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.support.v4.app.Fragment;

import com.calrodor.permission.App;
import com.calrodor.permission.AppFieldInjector;
import com.calrodor.permission.data.db.PermissionDatabase;
import com.calrodor.permission.data.apps.ApkFile;
import com.calrodor.permission.data.apps.VisibleApp;
import com.calrodor.permission.data.apps.VisibleGroup;
import com.calrodor.permission.data.prompt.PrefHelper;
import com.calrodor.permission.data.prompt.PrefHelperFactory;
import com.calrodor.permission.data.repository.PermissionRepository;
import com.calrodor.permission.ui.detail.PermissionRepositoryFactory;
import com.calrodor.permission.di.AppDetailSubcomponentHolder.AppDetailSubcomponent;
import com.calrodor.permission.di.GroupsAppSubcomponentHolder.GroupsAppSubcomponent;
import com.calrodor.permission.di.MainSubcomponentHolder.MainSubcomponent;
import com.calrodor.permission.ui.detail.AppDetailActivity;
import com.calrodor.permission.ui.detail.AppDetailInjector;
import com.calrodor.permission.ui.detail.AppDetailPresenter;
import com.calrodor.permission.ui.detail.AppDetailPresenterFactory;
import com.calrodor.permission.ui.detail.AppInfoFactory;
import com.calrodor.permission.ui.detail.FlagFactory;
import com.calrodor.permission.ui.detail.VisibleAppFactory;
import com.calrodor.permission.ui.groupsapp.GroupFactory;
import com.calrodor.permission.ui.groupsapp.GroupsAppActivity;
import com.calrodor.permission.ui.groupsapp.GroupsAppActivityInjector;
import com.calrodor.permission.ui.groupsapp.GroupsAppFragment;
import com.calrodor.permission.ui.groupsapp.GroupsAppFragmentComponent;
import com.calrodor.permission.ui.groupsapp.GroupsAppFragmentInjector;
import com.calrodor.permission.ui.main.ApkFragmentComponent;
import com.calrodor.permission.ui.main.AppsFragmentComponent;
import com.calrodor.permission.ui.main.GroupsFragmentComponent;
import com.calrodor.permission.ui.main.MainActivity;
import com.calrodor.permission.ui.main.MainActivityInjector;
import com.calrodor.permission.ui.main.apk.ApkFragment;
import com.calrodor.permission.ui.main.apk.ApkFragmentInjector;
import com.calrodor.permission.ui.main.apk.ApkPresenter;
import com.calrodor.permission.ui.main.apk.ApkPresenterFactory;
import com.calrodor.permission.ui.main.app.AppsFragment;
import com.calrodor.permission.ui.main.app.AppsFragmentInjector;
import com.calrodor.permission.ui.main.app.AppsPresenterDelegate;
import com.calrodor.permission.ui.main.app.AppsPresenterFactory;
import com.calrodor.permission.ui.main.group.GroupPresenter;
import com.calrodor.permission.ui.main.group.GroupPresenterFactory;
import com.calrodor.permission.ui.main.group.GroupsFragment;
import com.calrodor.permission.ui.main.group.GroupsFragmentInjector;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * App creates one instance through builder().application(app).build() in applicationInjector. Its
 * DoubleCheck providers therefore act as application-wide singletons for as long as that component
 * lives.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The first three fields are the builder providers for the three activity subcomponents. Each
   * get() returns a new builder, so every injected activity instance gets its own subcomponent and
   * its own cached presenters.
   */
  private javax.inject.Provider<MainSubcomponent.MainSubcomponentBuilder> mainBuilderProvider;

  private javax.inject.Provider<GroupsAppSubcomponent.GroupsAppSubcomponentBuilder> groupsAppBuilderProvider;

  private javax.inject.Provider<AppDetailSubcomponent.AppDetailSubcomponentBuilder> appDetailBuilderProvider;

  /**
   * Wraps the Application handed to the builder, and get() returns that same object every time.
   */
  private javax.inject.Provider<Application> applicationProvider;

  /**
   * Not cached: each get() calls AppModule.provideContext again, which returns the Application.
   */
  private ContextFactory contextProvider;

  /**
   * This field and the two below are wrapped in DoubleCheck. The first get() creates the value,
   * and later calls on this component return that same instance.
   */
  private javax.inject.Provider<PrefHelper> prefHelperProvider;

  private javax.inject.Provider<PermissionDatabase> permissionDatabaseProvider;

  /**
   * The repository is built from the cached database and PrefHelper providers, so every presenter
   * built on it shares those two objects.
   */
  private javax.inject.Provider<PermissionRepository> permissionRepositoryProvider;

  /**
   * Reachable only through AppComponentBuilder.build(), which has already checked that an
   * Application was supplied.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Callers must call application(...) before build(); otherwise build() throws
   * IllegalStateException.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Assigns the providers in dependency order. Each create(...) receives the field's value at the
   * time of the call, so a provider assigned after its consumer would be passed as null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    // Anonymous inner classes, not cached instances: every dispatch for an activity starts from a
    // new, empty builder. Being inner classes, their builders can reach the root's providers.
    this.mainBuilderProvider =
        new javax.inject.Provider<MainSubcomponent.MainSubcomponentBuilder>() {
          @Override
          public MainSubcomponent.MainSubcomponentBuilder get() {
            return new MainSubcomponentBuilderImpl();
          }
        };
    this.groupsAppBuilderProvider =
        new javax.inject.Provider<GroupsAppSubcomponent.GroupsAppSubcomponentBuilder>() {
          @Override
          public GroupsAppSubcomponent.GroupsAppSubcomponentBuilder get() {
            return new GroupsAppSubcomponentBuilderImpl();
          }
        };
    this.appDetailBuilderProvider =
        new javax.inject.Provider<AppDetailSubcomponent.AppDetailSubcomponentBuilder>() {
          @Override
          public AppDetailSubcomponent.AppDetailSubcomponentBuilder get() {
            return new AppDetailSubcomponentBuilderImpl();
          }
        };
    // Dependency chain: Application, then Context, then PrefHelper. The database needs only
    // AppModule and the Application, and the repository then combines the database with
    // PrefHelper.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // builder.appModule is never null here, because build() supplies a default AppModule.
    this.contextProvider = ContextFactory.create(builder.appModule, applicationProvider);
    this.prefHelperProvider = DoubleCheck.provider(PrefHelperFactory.create(contextProvider));
    this.permissionDatabaseProvider = DoubleCheck.provider(PermissionDatabaseFactory.create(builder.appModule, applicationProvider));
    this.permissionRepositoryProvider = DoubleCheck.provider(PermissionRepositoryFactory.create(permissionDatabaseProvider, prefHelperProvider));
  }

  /**
   * Used when the component is held as AndroidInjector<DaggerApplication>. It sets only the five
   * base dispatching injectors and leaves App.mPrefHelper untouched.
   */
  @Override
  public void inject(DaggerApplication application) {
    injectBaseMembers(application);
  }

  /**
   * App.applicationInjector reaches this overload because its argument has the static type App.
   * Only this path sets mPrefHelper, which App.onCreate dereferences.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Each call builds new dispatcher objects from the maps below. The last step marks the instance
   * as injected for DaggerApplication's own check.
   */
  private DaggerApplication injectBaseMembers(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    return instance;
  }

  /**
   * Sets the same five dispatchers as injectBaseMembers, plus the root-scoped PrefHelper. Because
   * prefHelperProvider is cached, this is the same PrefHelper later given to MainActivity and to
   * the presenter factories.
   */
  private App injectApp(App instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    AppFieldInjector.injectPrefHelper(instance, prefHelperProvider.get());
    return instance;
  }

  /**
   * Maps each activity class to the provider of its subcomponent builder. The raw Provider casts
   * let each specific builder type sit under the AndroidInjector.Factory value type. Only these
   * three activity classes have entries; a lookup for any other activity finds nothing.
   */
  private Map<Class<? extends Activity>, javax.inject.Provider<AndroidInjector.Factory<? extends Activity>>> activityInjectorMap() {
    return MapBuilder.<Class<? extends Activity>, javax.inject.Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(3)
        .put(MainActivity.class, (javax.inject.Provider) mainBuilderProvider)
        .put(GroupsAppActivity.class, (javax.inject.Provider) groupsAppBuilderProvider)
        .put(AppDetailActivity.class, (javax.inject.Provider) appDetailBuilderProvider)
        .build();
  }

  /**
   * Rebuilt on every call. The dispatcher looks up the activity's class in the map, takes a
   * builder from the provider, seeds it with the activity, builds it and injects.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
  }

  /**
   * No factories are registered for broadcast receivers, framework fragments, services or content
   * providers, so this dispatcher and the next three are backed by empty maps.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections.<Class<? extends BroadcastReceiver>, javax.inject.Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>emptyMap());
  }

  /**
   * Each activity also receives this dispatcher as its framework-fragment injector. Support
   * fragments are mapped only inside the subcomponents.
   */
  private DispatchingAndroidInjector<android.app.Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections.<Class<? extends android.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
  }

  private DispatchingAndroidInjector<Service> serviceInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections.<Class<? extends Service>, javax.inject.Provider<AndroidInjector.Factory<? extends Service>>>emptyMap());
  }

  private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections.<Class<? extends ContentProvider>, javax.inject.Provider<AndroidInjector.Factory<? extends ContentProvider>>>emptyMap());
  }

  /**
   * Collects the component's inputs. Only the Application can be set; the module is defaulted.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    private AppModule appModule;

    private Application application;

    @Override
    public AppComponent build() {
      // AppComponentBuilder has no setter for appModule, so this branch always runs and supplies a
      // new, field-less AppModule.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Reached only when application(...) was never called, because that setter rejects null
      // immediately.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public AppComponentBuilder application(Application application) {
      // checkNotNull throws NullPointerException on a null argument, so the failure happens here
      // rather than later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * The dispatcher calls seedInstance with the MainActivity and then build(). The stored activity
   * is used only for the null check in build().
   */
  private final class MainSubcomponentBuilderImpl extends MainSubcomponent.MainSubcomponentBuilder {
    private MainActivity activity;

    @Override
    public void seedInstance(MainActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public MainSubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainSubcomponentImpl(this);
    }
  }

  /**
   * Same seed-then-build pattern as the MainActivity builder. Here the seeded activity is read by
   * GroupsAppSubcomponentImpl.initialize.
   */
  private final class GroupsAppSubcomponentBuilderImpl
          extends GroupsAppSubcomponent.GroupsAppSubcomponentBuilder {
    private GroupsAppActivity activity;

    @Override
    public void seedInstance(GroupsAppActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public GroupsAppSubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(GroupsAppActivity.class.getCanonicalName() + " must be set");
      }
      return new GroupsAppSubcomponentImpl(this);
    }
  }

  /**
   * Same pattern again; AppDetailSubcomponentImpl wraps the seeded activity so that its factories
   * receive it.
   */
  private final class AppDetailSubcomponentBuilderImpl
          extends AppDetailSubcomponent.AppDetailSubcomponentBuilder {
    private AppDetailActivity activity;

    @Override
    public void seedInstance(AppDetailActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public AppDetailSubcomponent build() {
      if (activity == null) {
        throw new IllegalStateException(AppDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new AppDetailSubcomponentImpl(this);
    }
  }

  /**
   * Per-MainActivity graph: three fragment builder providers and three presenter providers cached
   * with DoubleCheck. The activity and its fragments therefore receive the same presenter objects.
   */
  private final class MainSubcomponentImpl implements MainSubcomponent {
    private javax.inject.Provider<AppsFragmentComponent.AppsFragmentSubcomponent.AppsFragmentBuilder> appsFragmentBuilderProvider;

    private javax.inject.Provider<GroupsFragmentComponent.GroupsFragmentSubcomponent.GroupsFragmentBuilder> groupsFragmentBuilderProvider;

    private javax.inject.Provider<ApkFragmentComponent.ApkFragmentSubcomponent.ApkFragmentBuilder> apkFragmentBuilderProvider;

    private javax.inject.Provider<AppsPresenterDelegate> appsPresenterProvider;

    private javax.inject.Provider<GroupPresenter> groupPresenterProvider;

    private javax.inject.Provider<ApkPresenter> apkPresenterProvider;

    /**
     * The presenter factories take the root providers directly. PrefHelper and the repository are
     * shared app-wide, while each presenter lasts as long as this subcomponent.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainSubcomponentBuilderImpl builder) {
      this.appsFragmentBuilderProvider =
          new javax.inject.Provider<AppsFragmentComponent.AppsFragmentSubcomponent.AppsFragmentBuilder>() {
            @Override
            public AppsFragmentComponent.AppsFragmentSubcomponent.AppsFragmentBuilder get() {
              return new AppsFragmentBuilderImpl();
            }
          };
      this.groupsFragmentBuilderProvider =
          new javax.inject.Provider<GroupsFragmentComponent.GroupsFragmentSubcomponent.GroupsFragmentBuilder>() {
            @Override
            public GroupsFragmentComponent.GroupsFragmentSubcomponent.GroupsFragmentBuilder get() {
              return new GroupsFragmentBuilderImpl();
            }
          };
      this.apkFragmentBuilderProvider =
          new javax.inject.Provider<ApkFragmentComponent.ApkFragmentSubcomponent.ApkFragmentBuilder>() {
            @Override
            public ApkFragmentComponent.ApkFragmentSubcomponent.ApkFragmentBuilder get() {
              return new ApkFragmentBuilderImpl();
            }
          };
      this.appsPresenterProvider = DoubleCheck.provider(AppsPresenterFactory.create(permissionRepositoryProvider, prefHelperProvider));
      this.groupPresenterProvider = DoubleCheck.provider(GroupPresenterFactory.create(permissionRepositoryProvider));
      this.apkPresenterProvider = DoubleCheck.provider(ApkPresenterFactory.create(permissionRepositoryProvider, prefHelperProvider));
    }

    private MainSubcomponentImpl(MainSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @Override
    public void inject(MainActivity activity) {
      injectActivity(activity);
    }

    /**
     * Unqualified fragmentInjector() here is this subcomponent's support-fragment dispatcher.
     * DaggerAppComponent.this.fragmentInjector() picks the root's framework-fragment method, which
     * the inner one shadows.
     */
    private MainActivity injectActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
      // Each get() returns the cached presenter, so a fragment injected later reads the same
      // AppsPresenterDelegate and GroupPresenter as this activity.
      MainActivityInjector.setAppsPresenter(instance, appsPresenterProvider.get());
      MainActivityInjector.setGroupPresenter(instance, groupPresenterProvider.get());
      MainActivityInjector.setPreferences(instance, DaggerAppComponent.this.prefHelperProvider.get());
      return instance;
    }

    /**
     * Support fragments that can be injected under MainActivity: AppsFragment, GroupsFragment and
     * ApkFragment. Each is mapped to a provider that returns a new builder.
     */
    private Map<Class<? extends Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends Fragment>>> mapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder.<Class<? extends Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3)
          .put(AppsFragment.class, (javax.inject.Provider) appsFragmentBuilderProvider)
          .put(GroupsFragment.class, (javax.inject.Provider) groupsFragmentBuilderProvider)
          .put(ApkFragment.class, (javax.inject.Provider) apkFragmentBuilderProvider)
          .build();
    }

    /**
     * Unqualified calls inside this class and its nested classes resolve to this method.
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(mapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * The fragment builders follow the activity builders: seedInstance stores the fragment only so
     * that build() can reject a missing one.
     */
    private final class AppsFragmentBuilderImpl
            extends AppsFragmentComponent.AppsFragmentSubcomponent.AppsFragmentBuilder {
      private AppsFragment fragment;

      @Override
      public void seedInstance(AppsFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public AppsFragmentComponent.AppsFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(AppsFragment.class.getCanonicalName() + " must be set");
        }
        return new AppsFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Holds no state of its own. Every provider comes from the enclosing MainSubcomponentImpl, so
     * each AppsFragment under one MainActivity gets the same presenter.
     */
    private final class AppsFragmentSubcomponentImpl implements AppsFragmentComponent.AppsFragmentSubcomponent {

      private AppsFragmentSubcomponentImpl(AppsFragmentBuilderImpl builder) {}

      private AppsFragment injectAppsFragment(AppsFragment instance) {
        // AppsFragment's child fragments use the same three-entry map as MainActivity's own
        // fragments.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
        AppsFragmentInjector.injectPresenter(instance, appsPresenterProvider.get());
        return instance;
      }

      @Override
      public void inject(AppsFragment fragment) {
        injectAppsFragment(fragment);
      }
    }

    private final class GroupsFragmentBuilderImpl
            extends GroupsFragmentComponent.GroupsFragmentSubcomponent.GroupsFragmentBuilder {
      private GroupsFragment fragment;

      @Override
      public void seedInstance(GroupsFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public GroupsFragmentComponent.GroupsFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(GroupsFragment.class.getCanonicalName() + " must be set");
        }
        return new GroupsFragmentSubcomponentImpl(this);
      }
    }

    private final class GroupsFragmentSubcomponentImpl implements GroupsFragmentComponent.GroupsFragmentSubcomponent {

      private GroupsFragmentSubcomponentImpl(GroupsFragmentBuilderImpl builder) {}

      private GroupsFragment injectGroupsFragment(GroupsFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
        // This is the same GroupPresenter instance that was set on MainActivity.
        GroupsFragmentInjector.injectPresenter(instance, groupPresenterProvider.get());
        return instance;
      }

      @Override
      public void inject(GroupsFragment fragment) {
        injectGroupsFragment(fragment);
      }
    }

    private final class ApkFragmentBuilderImpl
            extends ApkFragmentComponent.ApkFragmentSubcomponent.ApkFragmentBuilder {
      private ApkFragment fragment;

      @Override
      public void seedInstance(ApkFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ApkFragmentComponent.ApkFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(ApkFragment.class.getCanonicalName() + " must be set");
        }
        return new ApkFragmentSubcomponentImpl(this);
      }
    }

    private final class ApkFragmentSubcomponentImpl implements ApkFragmentComponent.ApkFragmentSubcomponent {

      private ApkFragmentSubcomponentImpl(ApkFragmentBuilderImpl builder) {}

      private ApkFragment injectApkFragment(ApkFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
        // ApkPresenter is never given to MainActivity, so the ApkFragment instances under one
        // activity are its only holders and they share it.
        ApkFragmentInjector.injectPresenter(instance, apkPresenterProvider.get());
        return instance;
      }

      @Override
      public void inject(ApkFragment fragment) {
        injectApkFragment(fragment);
      }
    }
  }

  /**
   * Per-AppDetailActivity graph. The model, flag, APK info and presenter all come from factories
   * that receive the seeded activity, and each is cached for this subcomponent.
   */
  private final class AppDetailSubcomponentImpl implements AppDetailSubcomponent {
    private javax.inject.Provider<AppDetailActivity> activityProvider;

    private javax.inject.Provider<VisibleApp> appProvider;

    private javax.inject.Provider<AtomicBoolean> flagProvider;

    private javax.inject.Provider<ApkFile> apkProvider;

    private javax.inject.Provider<AppDetailPresenter> presenterProvider;

    /**
     * activityProvider must be assigned first, because the next three factories capture it.
     * presenterProvider comes last, because it captures appProvider and apkProvider.
     */
    private void initialize(final AppDetailSubcomponentBuilderImpl builder) {
      this.activityProvider = InstanceFactory.create(builder.activity);
      this.appProvider = DoubleCheck.provider(VisibleAppFactory.create(activityProvider));
      this.flagProvider = DoubleCheck.provider(FlagFactory.create(activityProvider));
      this.apkProvider = DoubleCheck.provider(AppInfoFactory.create(activityProvider));
      // Because appProvider is cached, the VisibleApp given to the activity and the one inside the
      // presenter are the same object.
      this.presenterProvider = DoubleCheck.provider(AppDetailPresenterFactory.create(permissionRepositoryProvider, prefHelperProvider, appProvider, apkProvider));
    }

    private AppDetailSubcomponentImpl(AppDetailSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @Override
    public void inject(AppDetailActivity activity) {
      injectAppDetailActivity(activity);
    }

    /**
     * Injection order is model, flag, presenter. The ApkFile reaches the activity only through the
     * presenter.
     */
    private AppDetailActivity injectAppDetailActivity(AppDetailActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
      AppDetailInjector.injectModel(instance, appProvider.get());
      AppDetailInjector.injectFlag(instance, flagProvider.get());
      AppDetailInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }

    /**
     * No support fragments are registered for this activity, so its support-fragment dispatcher
     * has nothing to offer.
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          Collections.<Class<? extends Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
    }
  }

  /**
   * Per-GroupsAppActivity graph with a single fragment type. Its appsPresenterProvider is a
   * separate DoubleCheck from MainSubcomponentImpl's, so this screen gets its own
   * AppsPresenterDelegate while still sharing the root repository and PrefHelper.
   */
  private final class GroupsAppSubcomponentImpl implements GroupsAppSubcomponent {
    private javax.inject.Provider<GroupsAppFragmentComponent.GroupsAppFragmentSubcomponent.GroupsAppFragmentBuilder> fragmentBuilderProvider;

    private javax.inject.Provider<GroupsAppActivity> activityProvider;

    private javax.inject.Provider<VisibleGroup> groupProvider;

    private javax.inject.Provider<AppsPresenterDelegate> appsPresenterProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final GroupsAppSubcomponentBuilderImpl builder) {
      this.fragmentBuilderProvider =
          new javax.inject.Provider<GroupsAppFragmentComponent.GroupsAppFragmentSubcomponent.GroupsAppFragmentBuilder>() {
            @Override
            public GroupsAppFragmentComponent.GroupsAppFragmentSubcomponent.GroupsAppFragmentBuilder get() {
              return new GroupsAppFragmentSubcomponentBuilder();
            }
          };
      // groupProvider captures activityProvider, so the activity wrapper has to be created first.
      this.activityProvider = InstanceFactory.create(builder.activity);
      this.groupProvider = DoubleCheck.provider(GroupFactory.create(activityProvider));
      this.appsPresenterProvider = DoubleCheck.provider(AppsPresenterFactory.create(permissionRepositoryProvider, prefHelperProvider));
    }

    private GroupsAppSubcomponentImpl(GroupsAppSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @Override
    public void inject(GroupsAppActivity activity) {
      injectGroupsAppActivity(activity);
    }

    /**
     * The activity receives only the group; the presenter goes to GroupsAppFragment instead.
     */
    private GroupsAppActivity injectGroupsAppActivity(GroupsAppActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, fragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.fragmentInjector());
      GroupsAppActivityInjector.setGroup(instance, groupProvider.get());
      return instance;
    }

    /**
     * A singletonMap makes GroupsAppFragment the only support fragment this activity can inject.
     */
    private Map<Class<? extends Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends Fragment>>> mapOfClassOfAndProviderOfFactoryOf() {
      return Collections.<Class<? extends Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(
          GroupsAppFragment.class, (javax.inject.Provider) fragmentBuilderProvider);
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(mapOfClassOfAndProviderOfFactoryOf());
    }

    private final class GroupsAppFragmentSubcomponentBuilder
            extends GroupsAppFragmentComponent.GroupsAppFragmentSubcomponent.GroupsAppFragmentBuilder {
      private GroupsAppFragment fragment;

      @Override
      public void seedInstance(GroupsAppFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public GroupsAppFragmentComponent.GroupsAppFragmentSubcomponent build() {
        if (fragment == null) {
          throw new IllegalStateException(GroupsAppFragment.class.getCanonicalName() + " must be set");
        }
        return new GroupsAppFragmentSubcomponentImpl(this);
      }
    }

    private final class GroupsAppFragmentSubcomponentImpl
            implements GroupsAppFragmentComponent.GroupsAppFragmentSubcomponent {

      private GroupsAppFragmentSubcomponentImpl(GroupsAppFragmentSubcomponentBuilder builder) {}

      /**
       * The fragment gets the same cached VisibleGroup as its activity, because groupProvider is a
       * DoubleCheck owned by this subcomponent.
       */
      private GroupsAppFragment injectGroupsAppFragment(GroupsAppFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, fragmentInjector());
        GroupsAppFragmentInjector.setPresenter(instance, appsPresenterProvider.get());
        GroupsAppFragmentInjector.setGroup(instance, groupProvider.get());
        return instance;
      }

      @Override
      public void inject(GroupsAppFragment fragment) {
        injectGroupsAppFragment(fragment);
      }
    }
  }
}

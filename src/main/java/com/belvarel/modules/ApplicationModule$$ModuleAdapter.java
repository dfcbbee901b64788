/*
 * Connects ApplicationModule to Dagger 1's object graph. The graph builds this adapter, reads
 * INJECTS to learn which classes it may members-inject, and then calls getBindings with the live
 * module instance. getBindings registers one ProvidesBinding per provider method, keyed by the
 * fully qualified name of the provided type. Each binding's get() calls the matching module
 * method, and because every binding is marked singleton, the graph calls get() at most once per
 * graph and reuses the result. Injection sites that ask for SharedPersistence, UserDataDbHelper,
 * ServiceManager, Bus or MixpanelService are resolved through these keys.
 */
package com.belvarel.modules;

import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.network.ServiceManager;
import com.belvarel.services.mixpanel.MixpanelService;
import com.squareup.otto.Bus;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * The type parameter ties getBindings to ApplicationModule, so every binding below holds and calls
 * into the one module object that the graph was created with.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Each entry is "members/" followed by a fully qualified class name, which is Dagger 1's key for
   * members injection. It holds the same classes as the injects list on ApplicationModule's
   * annotation, so the two must be kept in step. The graph rejects inject calls for any class that
   * is not listed here.
   */
  private static final String[] INJECTS = { "members/com.belvarel.medical.sharedpreferences.SharedPersistence", "members/com.belvarel.medical.tracker.medication.MedAppearanceActivity", "members/com.belvarel.medical.aco.CareTeamFragment", "members/com.belvarel.medical.aco.ContactsFragment", "members/com.belvarel.medical.tracker.weight.WeightCardFragment", "members/com.belvarel.medical.tracker.cardio.CardioCardFragment", "members/com.belvarel.medical.tracker.glucose.GlucoseCardFragment", "members/com.belvarel.medical.tracker.activity.ActivityCardFragment", "members/com.belvarel.medical.tracker.sleep.SleepCardFragment", "members/com.belvarel.medical.tracker.mood.MoodCardFragment", "members/com.belvarel.medical.tracker.headache.HeadacheCardFragment", "members/com.belvarel.medical.tracker.mycholesterol.CholesterolCardFragment", "members/com.belvarel.medical.tracker.myBaby.PregnancyCardFragment", "members/com.belvarel.medical.tracker.health_journal.HealthJournalCardFragment", "members/com.belvarel.medical.tracker.medication.MedicationSuggestionFragment", "members/com.belvarel.medical.location.LocationInfoActivity", "members/com.belvarel.medical.location.LocationActivity", "members/com.belvarel.medical.tracker.weight.AddWeightActivity", "members/com.belvarel.medical.tracker.cardio.AddCardioActivity", "members/com.belvarel.medical.tracker.glucose.AddGlucoseActivity", "members/com.belvarel.medical.tracker.mood.AddMoodActivity", "members/com.belvarel.medical.tracker.headache.AddHeadacheActivity", "members/com.belvarel.medical.tracker.health_journal.AddHealthEventActivity", "members/com.belvarel.medical.tracker.health_journal.AddHealthEventFragment", "members/com.belvarel.medical.tracker.headache.HeadacheHistoryActivity", "members/com.belvarel.medical.tracker.mood.MoodHistoryActivity", "members/com.belvarel.medical.tracker.health_journal.EventGridFragment", "members/com.belvarel.medical.tracker.TrackerReportActivity", "members/com.belvarel.medical.tracker.TrackerEntryGridFragment", "members/com.belvarel.medical.tracker.medication.MedCardFragment", "members/com.belvarel.medical.tracker.medication.MedEditActivity", "members/com.belvarel.medical.tracker.medication.DosageActivity", "members/com.belvarel.medical.tracker.medication.MedicationSuggestionActivity", "members/com.belvarel.medical.tracker.medication.ReasonsForTakingActivity", "members/com.belvarel.medical.tracker.health_journal.cholesterol.AddCholesterolEventFragment", "members/com.belvarel.Application", "members/com.belvarel.medical.tracker.health_journal.HealthEventActivity", "members/com.belvarel.notification.ui.NotificationsSurveysListActivity", "members/com.belvarel.notification.ui.NotificationActivity", "members/com.belvarel.medical.authentication.WelcomeActivity", "members/com.belvarel.medical.authentication.CreatePasscodeActivity", "members/com.belvarel.medical.authentication.CreateNewProfileActivity", "members/com.belvarel.medical.authentication.ConfirmEmailActivity", "members/com.belvarel.medical.authentication.SignInPasscodeActivity", "members/com.belvarel.medical.authentication.AddPhoneNumberActivity", "members/com.belvarel.medical.authentication.PersonalInformationsActivity", "members/com.belvarel.medical.authentication.BaseVerificationsPhoneActivity", "members/com.belvarel.medical.authentication.PasscodeBaseActivity", "members/com.belvarel.medical.authentication.RecoveryPasscodeActivity", "members/com.belvarel.medical.authentication.RecoveryPasscodeVerificationsPhoneActivity", "members/com.belvarel.medical.authentication.SignInSwitchVerficationsPhoneActivity", "members/com.belvarel.medical.authentication.SignInNotSwitchVerficationsPhoneActivity", "members/com.belvarel.medical.authentication.SignUpVerficationsPhoneActivity", "members/com.belvarel.medical.authentication.SignUpCreatePasscodeActivity", "members/com.belvarel.medical.authentication.RecoveryAuthorizedPasscodeActivity", "members/com.belvarel.medical.authentication.RecoveryAuthorizedPasscodeVerificationsPhoneActivity", "members/com.belvarel.medical.authentication.ChangePasscodeActivity", "members/com.belvarel.medical.authentication.VerificationPasscodeActivity", "members/com.belvarel.medical.authentication.VerificationChangePhoneActivity", "members/com.belvarel.medical.authentication.ChangePhoneNumberActivity", "members/com.belvarel.medical.authentication.PatientIdActivity", "members/com.belvarel.notification.service.MyFirebaseMessagingService", "members/com.belvarel.medical.user.UserImageFragment", "members/com.belvarel.medical.user.SmallUserImageFragment", "members/com.belvarel.medical.home.TrackerOverlayActivity", "members/com.belvarel.medical.tracker.headache.HeadacheAnalysisActivity", "members/com.belvarel.medical.tracker.glucose.GlucoseAnalysisActivity", "members/com.belvarel.medical.aco.CareTeamActivity", "members/com.belvarel.medical.about.AboutActivity", "members/com.belvarel.medical.home.WebViewerActivity", "members/com.belvarel.medical.library.MedicalLibraryMenuActivity", "members/com.belvarel.medical.library.MedicalLibrarySearchActivity", "members/com.belvarel.medical.library.MedicalLibraryDefinitionActivity", "members/com.belvarel.medical.library.MedicalLibrarySecondaryDataActivity", "members/com.belvarel.medical.challenge.CallToActionsActivity", "members/com.belvarel.medical.challenge.EnrollmentActivity", "members/com.belvarel.medical.tracker.activity.ActivityAddManuallyActivity", "members/com.belvarel.medical.tracker.AddTrackerBaseActivity", "members/com.belvarel.medical.home.ProviderProfileActivity", "members/com.belvarel.medical.home.HomeActivity", "members/com.belvarel.medical.tracker.snapshot.HealthSnapshotFragment", "members/com.belvarel.medical.home.ProfileActivity", "members/com.belvarel.medical.contactus.ContactUsActivity", "members/com.belvarel.medical.contactus.DirectoryActivity", "members/com.belvarel.medical.home.GridMenuActivity", "members/com.belvarel.medical.library.HealthLibraryActivity", "members/com.belvarel.medical.news.NewsArticleActivity", "members/com.belvarel.medical.contactus.PhoneInfoActivity", "members/com.belvarel.medical.physician.PhysicianInfoActivity", "members/com.belvarel.medical.tracker.TrackerActivity", "members/com.belvarel.medical.validic.ValidicAppDetailActivity", "members/com.belvarel.medical.validic.ValidicMarketActivity", "members/com.belvarel.common.AxialBaseLocationListFragment", "members/com.belvarel.common.AxialBaseLocationFragment", "members/com.belvarel.medical.location.LocationListFragment", "members/com.belvarel.medical.location.MapCategoryFragment", "members/com.belvarel.medical.location.LocationFragment", "members/com.belvarel.medical.library.HealthLibraryArticleFragment", "members/com.belvarel.medical.library.HealthLibrarySearchFragment", "members/com.belvarel.medical.location.WaitTimeActivity", "members/com.belvarel.medical.home.GoalsActivity", "members/com.belvarel.medical.home.InterestsActivity", "members/com.belvarel.medical.home.SetPIDActivity", "members/com.belvarel.medical.acogo.payer.PayersListActivity", "members/com.belvarel.medical.acogo.payer.PayersInfoActivity", "members/com.belvarel.medical.acogo.contacts.ContactsListActivity", "members/com.belvarel.medical.acogo.contacts.ContactsTypeListActivity", "members/com.belvarel.medical.acogo.providers.ProviderListActivity", "members/com.belvarel.medical.acogo.providers.ProviderInfoActivity", "members/com.belvarel.medical.acogo.snf.SNFListActivity", "members/com.belvarel.medical.acogo.snf.SNFInfoActivity", "members/com.belvarel.medical.acogo.neighborhood.NeighborhoodActivity", "members/com.belvarel.medical.acogo.community.CommunityListActivity", "members/com.belvarel.medical.acogo.BaseNeigborhoodActivty", "members/com.belvarel.medical.acogo.neighborhood.UserNeighborhoodActivity", "members/com.belvarel.medical.encourage.EncourageContactUsActivity", "members/com.belvarel.medical.home.GiftShopActivity", "members/com.belvarel.medical.encourage.MeetOurProvidersListActivity", "members/com.belvarel.medical.encourage.MeetOurProviderDetailActivity", "members/com.belvarel.medical.encourage.PreferredSpecialistsListActivity", "members/com.belvarel.medical.encourage.PreferredSpecialistInfoActivity", "members/com.belvarel.medical.aco.ContactCardFragment", };
  /**
   * Empty, so the graph performs no static field injection for this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Empty, so this module brings in no other modules. Because the module is also declared
   * complete, every dependency of its bindings must be met by itself, and that holds because each
   * provider method takes no arguments.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public ApplicationModule$$ModuleAdapter() {
    // The arguments are, in order: the module class, the members-injection keys, the static
    // injections, overrides set to false (its bindings may not replace others with the same key),
    // the includes, complete set to true, and library set to true (bindings that no listed entry
    // point uses are not reported as unused).
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * The graph calls this once with the module instance. Each call below adds a binding under a
   * type-name key, and the graph later looks that key up when a class asks for that type.
   */
  @Override public void getBindings(BindingsGroup map, ApplicationModule module) {
    // Keys are exact type names with no qualifier, so only an injection point declared as exactly
    // SharedPersistence matches this key; one declared as a supertype or interface would not.
    map.contributeProvidesBinding("com.belvarel.medical.sharedpreferences.SharedPersistence", new ProvideSharedPersistenceProvidesAdapter(module));
    map.contributeProvidesBinding("com.belvarel.db.encrypted_db.UserDataDbHelper", new ProvideDatabaseHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.belvarel.network.ServiceManager", new ProvideServiceManagerProvidesAdapter(module));
    // The key is the library's Bus type, so every Bus injected anywhere in this graph comes from
    // this module's provider.
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.belvarel.services.mixpanel.MixpanelService", new ProvideMixpanelServiceProvidesAdapter(module));
  }

  /**
   * Every adapter class below follows the same pattern: it stores the module, registers itself as
   * a singleton binding for one key, and forwards get() to one provider method.
   */
  public static final class ProvideSharedPersistenceProvidesAdapter extends ProvidesBinding<SharedPersistence> {
    private final ApplicationModule module;

    public ProvideSharedPersistenceProvidesAdapter(ApplicationModule module) {
      // The arguments are the key, singleton set to true to match @Singleton on the provider, and
      // the module class and method name, which serve only to describe the binding.
      super("com.belvarel.medical.sharedpreferences.SharedPersistence", true, "com.belvarel.modules.ApplicationModule", "provideSharedPersistence");
      this.module = module;
      // Mirrors the module's library flag, so this binding is not reported if no entry point
      // injects SharedPersistence.
      setLibrary(true);
    }

    @Override public SharedPersistence get() {
      // Returns the object built in the module's constructor, so the same instance comes back even
      // if get() runs more than once.
      return module.provideSharedPersistence();
    }
  }

  public static final class ProvideDatabaseHelperProvidesAdapter extends ProvidesBinding<UserDataDbHelper> {
    private final ApplicationModule module;

    public ProvideDatabaseHelperProvidesAdapter(ApplicationModule module) {
      // The key names the helper class in the encrypted_db package, so classes must declare
      // exactly that type to receive it.
      super("com.belvarel.db.encrypted_db.UserDataDbHelper", true, "com.belvarel.modules.ApplicationModule", "provideDatabaseHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override public UserDataDbHelper get() {
      // Hands out the helper that the module obtained only after the SQLCipher libraries were
      // loaded in its constructor.
      return module.provideDatabaseHelper();
    }
  }

  public static final class ProvideServiceManagerProvidesAdapter extends ProvidesBinding<ServiceManager> {
    private final ApplicationModule module;

    public ProvideServiceManagerProvidesAdapter(ApplicationModule module) {
      // Same singleton, library binding pattern, this time keyed by ServiceManager.
      super("com.belvarel.network.ServiceManager", true, "com.belvarel.modules.ApplicationModule", "provideServiceManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public ServiceManager get() {
      // Returns the module's single ServiceManager field, created once from the Application.
      return module.provideServiceManager();
    }
  }

  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> {
    private final ApplicationModule module;

    public ProvideBusProvidesAdapter(ApplicationModule module) {
      // Here the singleton flag carries real weight, because the provider behind it creates a new
      // object on every call.
      super("com.squareup.otto.Bus", true, "com.belvarel.modules.ApplicationModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      // provideBus builds a new Bus each time it is called, so one shared Bus per graph exists
      // only because the graph caches this singleton binding. Calling the module method directly
      // instead would yield a separate bus.
      return module.provideBus();
    }
  }

  public static final class ProvideMixpanelServiceProvidesAdapter extends ProvidesBinding<MixpanelService> {
    private final ApplicationModule module;

    public ProvideMixpanelServiceProvidesAdapter(ApplicationModule module) {
      // Same pattern, keyed by MixpanelService.
      super("com.belvarel.services.mixpanel.MixpanelService", true, "com.belvarel.modules.ApplicationModule", "provideMixpanelService");
      this.module = module;
      setLibrary(true);
    }

    @Override public MixpanelService get() {
      // Returns the module's MixpanelService field, created in its constructor.
      return module.provideMixpanelService();
    }
  }
}

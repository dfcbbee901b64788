/*
 * Creates the app-wide services once from the Application and exposes them to Dagger 1 as
 * singletons. The constructor loads the SQLCipher native libraries, then obtains the encrypted
 * database helper and creates the shared persistence, the analytics service and the network
 * manager. Each provider method returns one of those stored objects, except provideBus, which
 * creates an Otto Bus on request. ApplicationModule$$ModuleAdapter wires each provider to the
 * graph by type name and mirrors this module's injects list. All setup runs eagerly while the
 * module is being constructed, before the graph can serve any binding.
 */
package com.belvarel.modules;

import com.belvarel.Application;
import com.belvarel.common.AxialBaseLocationFragment;
import com.belvarel.common.AxialBaseLocationListFragment;
import com.belvarel.db.encrypted_db.UserDataDbHelper;
import com.belvarel.medical.about.AboutActivity;
import com.belvarel.medical.aco.CareTeamActivity;
import com.belvarel.medical.aco.CareTeamFragment;
import com.belvarel.medical.aco.ContactCardFragment;
import com.belvarel.medical.aco.ContactsFragment;
import com.belvarel.medical.acogo.BaseNeigborhoodActivty;
import com.belvarel.medical.acogo.community.CommunityListActivity;
import com.belvarel.medical.acogo.contacts.ContactsListActivity;
import com.belvarel.medical.acogo.contacts.ContactsTypeListActivity;
import com.belvarel.medical.acogo.neighborhood.NeighborhoodActivity;
import com.belvarel.medical.acogo.neighborhood.UserNeighborhoodActivity;
import com.belvarel.medical.acogo.payer.PayersInfoActivity;
import com.belvarel.medical.acogo.payer.PayersListActivity;
import com.belvarel.medical.acogo.providers.ProviderInfoActivity;
import com.belvarel.medical.acogo.providers.ProviderListActivity;
import com.belvarel.medical.acogo.snf.SNFInfoActivity;
import com.belvarel.medical.acogo.snf.SNFListActivity;
import com.belvarel.medical.authentication.AddPhoneNumberActivity;
import com.belvarel.medical.authentication.BaseVerificationsPhoneActivity;
import com.belvarel.medical.authentication.ChangePasscodeActivity;
import com.belvarel.medical.authentication.ChangePhoneNumberActivity;
import com.belvarel.medical.authentication.ConfirmEmailActivity;
import com.belvarel.medical.authentication.CreateNewProfileActivity;
import com.belvarel.medical.authentication.CreatePasscodeActivity;
import com.belvarel.medical.authentication.PasscodeBaseActivity;
import com.belvarel.medical.authentication.PatientIdActivity;
import com.belvarel.medical.authentication.PersonalInformationsActivity;
import com.belvarel.medical.authentication.RecoveryAuthorizedPasscodeActivity;
import com.belvarel.medical.authentication.RecoveryAuthorizedPasscodeVerificationsPhoneActivity;
import com.belvarel.medical.authentication.RecoveryPasscodeActivity;
import com.belvarel.medical.authentication.RecoveryPasscodeVerificationsPhoneActivity;
import com.belvarel.medical.authentication.SignInNotSwitchVerficationsPhoneActivity;
import com.belvarel.medical.authentication.SignInPasscodeActivity;
import com.belvarel.medical.authentication.SignInSwitchVerficationsPhoneActivity;
import com.belvarel.medical.authentication.SignUpCreatePasscodeActivity;
import com.belvarel.medical.authentication.SignUpVerficationsPhoneActivity;
import com.belvarel.medical.authentication.VerificationChangePhoneActivity;
import com.belvarel.medical.authentication.VerificationPasscodeActivity;
import com.belvarel.medical.authentication.WelcomeActivity;
import com.belvarel.medical.challenge.CallToActionsActivity;
import com.belvarel.medical.challenge.EnrollmentActivity;
import com.belvarel.medical.contactus.ContactUsActivity;
import com.belvarel.medical.contactus.DirectoryActivity;
import com.belvarel.medical.contactus.PhoneInfoActivity;
import com.belvarel.medical.encourage.EncourageContactUsActivity;
import com.belvarel.medical.encourage.MeetOurProviderDetailActivity;
import com.belvarel.medical.encourage.MeetOurProvidersListActivity;
import com.belvarel.medical.encourage.PreferredSpecialistInfoActivity;
import com.belvarel.medical.encourage.PreferredSpecialistsListActivity;
import com.belvarel.medical.home.GiftShopActivity;
import com.belvarel.medical.home.GoalsActivity;
import com.belvarel.medical.home.GridMenuActivity;
import com.belvarel.medical.home.HomeActivity;
import com.belvarel.medical.home.InterestsActivity;
import com.belvarel.medical.home.ProfileActivity;
import com.belvarel.medical.home.ProviderProfileActivity;
import com.belvarel.medical.home.SetPIDActivity;
import com.belvarel.medical.home.TrackerOverlayActivity;
import com.belvarel.medical.home.WebViewerActivity;
import com.belvarel.medical.library.HealthLibraryActivity;
import com.belvarel.medical.library.HealthLibraryArticleFragment;
import com.belvarel.medical.library.HealthLibrarySearchFragment;
import com.belvarel.medical.library.MedicalLibraryDefinitionActivity;
import com.belvarel.medical.library.MedicalLibraryMenuActivity;
import com.belvarel.medical.library.MedicalLibrarySearchActivity;
import com.belvarel.medical.library.MedicalLibrarySecondaryDataActivity;
import com.belvarel.medical.location.LocationActivity;
import com.belvarel.medical.location.LocationInfoActivity;
import com.belvarel.medical.location.LocationListFragment;
import com.belvarel.medical.location.LocationFragment;
import com.belvarel.medical.location.MapCategoryFragment;
import com.belvarel.medical.location.WaitTimeActivity;
import com.belvarel.medical.news.NewsArticleActivity;
import com.belvarel.medical.physician.PhysicianInfoActivity;
import com.belvarel.medical.sharedpreferences.SharedPersistence;
import com.belvarel.medical.tracker.AddTrackerBaseActivity;
import com.belvarel.medical.tracker.TrackerActivity;
import com.belvarel.medical.tracker.TrackerEntryGridFragment;
import com.belvarel.medical.tracker.TrackerReportActivity;
import com.belvarel.medical.tracker.activity.ActivityAddManuallyActivity;
import com.belvarel.medical.tracker.activity.ActivityCardFragment;
import com.belvarel.medical.tracker.cardio.AddCardioActivity;
import com.belvarel.medical.tracker.cardio.CardioCardFragment;
import com.belvarel.medical.tracker.glucose.AddGlucoseActivity;
import com.belvarel.medical.tracker.glucose.GlucoseAnalysisActivity;
import com.belvarel.medical.tracker.glucose.GlucoseCardFragment;
import com.belvarel.medical.tracker.headache.AddHeadacheActivity;
import com.belvarel.medical.tracker.headache.HeadacheAnalysisActivity;
import com.belvarel.medical.tracker.headache.HeadacheCardFragment;
import com.belvarel.medical.tracker.headache.HeadacheHistoryActivity;
import com.belvarel.medical.tracker.health_journal.AddHealthEventActivity;
import com.belvarel.medical.tracker.health_journal.AddHealthEventFragment;
import com.belvarel.medical.tracker.health_journal.EventGridFragment;
import com.belvarel.medical.tracker.health_journal.HealthEventActivity;
import com.belvarel.medical.tracker.health_journal.HealthJournalCardFragment;
import com.belvarel.medical.tracker.health_journal.cholesterol.AddCholesterolEventFragment;
import com.belvarel.medical.tracker.medication.DosageActivity;
import com.belvarel.medical.tracker.medication.MedAppearanceActivity;
import com.belvarel.medical.tracker.medication.MedCardFragment;
import com.belvarel.medical.tracker.medication.MedEditActivity;
import com.belvarel.medical.tracker.medication.MedicationSuggestionActivity;
import com.belvarel.medical.tracker.medication.MedicationSuggestionFragment;
import com.belvarel.medical.tracker.medication.ReasonsForTakingActivity;
import com.belvarel.medical.tracker.mood.AddMoodActivity;
import com.belvarel.medical.tracker.mood.MoodCardFragment;
import com.belvarel.medical.tracker.mood.MoodHistoryActivity;
import com.belvarel.medical.tracker.myBaby.PregnancyCardFragment;
import com.belvarel.medical.tracker.mycholesterol.CholesterolCardFragment;
import com.belvarel.medical.tracker.sleep.SleepCardFragment;
import com.belvarel.medical.tracker.snapshot.HealthSnapshotFragment;
import com.belvarel.medical.tracker.weight.AddWeightActivity;
import com.belvarel.medical.tracker.weight.WeightCardFragment;
import com.belvarel.medical.user.SmallUserImageFragment;
import com.belvarel.medical.user.UserImageFragment;
import com.belvarel.medical.validic.ValidicAppDetailActivity;
import com.belvarel.medical.validic.ValidicMarketActivity;
import com.belvarel.network.ServiceManager;
import com.belvarel.notification.service.MyFirebaseMessagingService;
import com.belvarel.notification.ui.NotificationActivity;
import com.belvarel.notification.ui.NotificationsSurveysListActivity;
import com.belvarel.services.mixpanel.MixpanelService;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * injects lists every class the graph may fill through inject; a class missing from it is rejected
 * at injection time. The same classes appear as "members/" keys in the adapter's INJECTS array.
 * library = true keeps the graph from flagging provider methods that none of these classes happens
 * to use.
 */
@dagger.Module(
        injects = {
                SharedPersistence.class,
                MedAppearanceActivity.class,
                CareTeamFragment.class,
                ContactsFragment.class,
                WeightCardFragment.class,
                CardioCardFragment.class,
                GlucoseCardFragment.class,
                ActivityCardFragment.class,
                SleepCardFragment.class,
                MoodCardFragment.class,
                HeadacheCardFragment.class,
                CholesterolCardFragment.class,
                PregnancyCardFragment.class,
                HealthJournalCardFragment.class,
                MedicationSuggestionFragment.class,
                LocationInfoActivity.class,
                LocationActivity.class,
                AddWeightActivity.class,
                AddCardioActivity.class,
                AddGlucoseActivity.class,
                AddMoodActivity.class,
                AddHeadacheActivity.class,
                AddHealthEventActivity.class,
                AddHealthEventFragment.class,
                HeadacheHistoryActivity.class,
                MoodHistoryActivity.class,
                EventGridFragment.class,
                TrackerReportActivity.class,
                TrackerEntryGridFragment.class,
                MedCardFragment.class,
                MedEditActivity.class,
                DosageActivity.class,
                MedicationSuggestionActivity.class,
                ReasonsForTakingActivity.class,
                AddCholesterolEventFragment.class,
                Application.class,
                HealthEventActivity.class,
                NotificationsSurveysListActivity.class,
                NotificationActivity.class,
                WelcomeActivity.class,
                CreatePasscodeActivity.class,
                CreateNewProfileActivity.class,
                ConfirmEmailActivity.class,
                SignInPasscodeActivity.class,
                AddPhoneNumberActivity.class,
                PersonalInformationsActivity.class,
                BaseVerificationsPhoneActivity.class,
                PasscodeBaseActivity.class,
                RecoveryPasscodeActivity.class,
                RecoveryPasscodeVerificationsPhoneActivity.class,
                SignInSwitchVerficationsPhoneActivity.class,
                SignInNotSwitchVerficationsPhoneActivity.class,
                SignUpVerficationsPhoneActivity.class,
                SignUpCreatePasscodeActivity.class,
                RecoveryAuthorizedPasscodeActivity.class,
                RecoveryAuthorizedPasscodeVerificationsPhoneActivity.class,
                ChangePasscodeActivity.class,
                VerificationPasscodeActivity.class,
                VerificationChangePhoneActivity.class,
                ChangePhoneNumberActivity.class,
                PatientIdActivity.class,
                MyFirebaseMessagingService.class,
                UserImageFragment.class,
                SmallUserImageFragment.class,
                TrackerOverlayActivity.class,
                HeadacheAnalysisActivity.class,
                GlucoseAnalysisActivity.class,
                CareTeamActivity.class,
                AboutActivity.class,
                WebViewerActivity.class,
                MedicalLibraryMenuActivity.class,
                MedicalLibrarySearchActivity.class,
                MedicalLibraryDefinitionActivity.class,
                MedicalLibrarySecondaryDataActivity.class,
                CallToActionsActivity.class,
                EnrollmentActivity.class,
                ActivityAddManuallyActivity.class,
                AddTrackerBaseActivity.class,
                ProviderProfileActivity.class,
                HomeActivity.class,
                HealthSnapshotFragment.class,
                ProfileActivity.class,
                ContactUsActivity.class,
                DirectoryActivity.class,
                GridMenuActivity.class,
                HealthLibraryActivity.class,
                NewsArticleActivity.class,
                PhoneInfoActivity.class,
                PhysicianInfoActivity.class,
                TrackerActivity.class,
                ValidicAppDetailActivity.class,
                ValidicMarketActivity.class,
                AxialBaseLocationListFragment.class,
                AxialBaseLocationFragment.class,
                LocationListFragment.class,
                MapCategoryFragment.class,
                LocationFragment.class,
                HealthLibraryArticleFragment.class,
                HealthLibrarySearchFragment.class,
                WaitTimeActivity.class,
                GoalsActivity.class,
                InterestsActivity.class,
                SetPIDActivity.class,
                PayersListActivity.class,
                PayersInfoActivity.class,
                ContactsListActivity.class,
                ContactsTypeListActivity.class,
                ProviderListActivity.class,
                ProviderInfoActivity.class,
                SNFListActivity.class,
                SNFInfoActivity.class,
                NeighborhoodActivity.class,
                CommunityListActivity.class,
                BaseNeigborhoodActivty.class,
                UserNeighborhoodActivity.class,
                EncourageContactUsActivity.class,
                GiftShopActivity.class,
                MeetOurProvidersListActivity.class,
                MeetOurProviderDetailActivity.class,
                PreferredSpecialistsListActivity.class,
                PreferredSpecialistInfoActivity.class,
                ContactCardFragment.class
        },
        library = true
)
@SuppressWarnings("unused")
public class ApplicationModule {

    // Used in the constructor as the context passed to SQLCipher and to every service below.
    private final Application application;
    // Created in the constructor and only ever returned, never replaced, so every consumer shares
    // this one instance.
    private final SharedPersistence sharedPersistence;
    // Holds whatever UserDataDbHelper.getInstance returned; the module does not construct the
    // helper itself.
    private final UserDataDbHelper databaseHelper;

    // Built eagerly in the constructor, so the service exists even if nothing ever injects it.
    private final MixpanelService mixPanelService;
    // Built last in the constructor; provideServiceManager returns this same object on every call.
    private final ServiceManager serviceManager;

    // Expects a non-null Application that can serve as a context. All work happens here on the
    // calling thread, so constructing the module performs native library loading and service setup
    // before any injection takes place.
    public ApplicationModule(Application application) {
        this.application = application;
        // The following line triggers the initialization of SQLCipher
        net.sqlcipher.database.SQLiteDatabase.loadLibs(this.application);
        // Comes after loadLibs so the native library is already loaded when the helper is obtained
        // and any encrypted database access follows.
        this.databaseHelper = UserDataDbHelper.getInstance(this.application);
        // Receives the Application directly; this instance is the one provided for
        // SharedPersistence.
        sharedPersistence = new SharedPersistence(application);
        // Created per module; a second ApplicationModule would create a second MixpanelService,
        // because only the graph's caching is per-graph.
        this.mixPanelService = new MixpanelService(application);
        // Created from the same Application; every class that injects ServiceManager receives this
        // object.
        this.serviceManager = new ServiceManager(application);
    }

    @Provides @Singleton
    public SharedPersistence provideSharedPersistence() {
        // Returns the stored field, so the result is the same object whether it comes through the
        // graph or from a direct call.
        return (sharedPersistence);
    }

    @Provides @Singleton
    public UserDataDbHelper provideDatabaseHelper() {
        // Returns the helper obtained after loadLibs, never a newly created one.
        return(databaseHelper);
    }

    @Provides @Singleton
    public ServiceManager provideServiceManager() {
        // Same shape as the other field-backed providers: one instance per module, with @Singleton
        // adding graph-level caching on top.
        return (serviceManager);
    }

    @Provides @Singleton
    public Bus provideBus() {
        // ThreadEnforcer.ANY allows registering and posting from any thread instead of restricting
        // the bus to one thread. Each call creates a fresh bus, so only the graph's @Singleton
        // caching makes injected classes share one. For example, two direct calls return two
        // buses, and an event posted on one reaches no subscriber registered on the other.
        return (new Bus(ThreadEnforcer.ANY));
    }

    @Provides @Singleton
    public MixpanelService provideMixpanelService() {
        // Returns the single MixpanelService created in the constructor.
        return (mixPanelService);
    }
}

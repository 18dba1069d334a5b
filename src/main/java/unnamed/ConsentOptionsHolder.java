/*
 * Immutable record of a priority, a privacy options requirement status and a consent form that may
 * be null, all set once in the constructor and read directly through package-visible fields.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.ump.ConsentInformation;

/** Holds an options form and its associated status. */
final class ConsentOptionsHolder {

  final int priority;
  final ConsentInformation.PrivacyOptionsRequirementStatus requirementStatus;
  @Nullable final ConsentForm3 form;

  ConsentOptionsHolder(
      int priority,
      ConsentInformation.PrivacyOptionsRequirementStatus requirementStatus,
      ConsentForm3 form) {
    this.priority = priority;
    this.requirementStatus = requirementStatus;
    this.form = form;
  }
}

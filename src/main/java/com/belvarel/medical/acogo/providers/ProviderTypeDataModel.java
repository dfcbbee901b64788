/*
 * Wraps one ProviderResponse as a list row, taking its view type from the response, so header rows
 * and provider rows share one class.
 */
package com.belvarel.medical.acogo.providers;

import com.belvarel.medical.acogo.BaseData;
import com.belvarel.network.responses.AcoGoBaseResponseWithTitle;
import com.belvarel.network.responses.ProviderResponse;

public class ProviderTypeDataModel extends BaseData {

  private ProviderResponse providerResponse;

  protected ProviderTypeDataModel(AcoGoBaseResponseWithTitle providerResponse) {
    super(providerResponse.getViewType());
    // Whatever is passed in must actually be a ProviderResponse, or this cast throws.
    this.providerResponse = (ProviderResponse) providerResponse;
  }

  public ProviderResponse getProviderData() {
    return providerResponse;
  }
}

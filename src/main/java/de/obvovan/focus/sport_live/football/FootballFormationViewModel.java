/*
 * Loads and holds one match's formation for FootballFormationActivity and survives configuration
 * changes through the ViewModel lifecycle. load starts a FormationEntity.Request with this object
 * as both success and error listener. onResponse posts the result to LiveData, which the activity
 * observes. The view model also keeps the page-view tracking data the activity builds, so it is
 * not rebuilt after recreation.
 */
package de.obvovan.focus.sport_live.football;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvovan.focus.sport_live.SportLiveType;
import de.obvovan.focus.sport_live.football.model.formation.FormationEntity;
import de.obvovan.focus.tracking.PageViewTrackingData;

public class FootballFormationViewModel extends ViewModel implements Response.ErrorListener, Response.Listener<FormationEntity>
{
    private final MutableLiveData<FormationEntity> formationEntity = new MutableLiveData<>();
    private String matchId;
    private PageViewTrackingData pageViewTrackingData;

    public LiveData<FormationEntity> getFormationEntity()
    {
        return formationEntity;
    }

    public PageViewTrackingData getPageViewTrackingData()
    {
        return pageViewTrackingData;
    }

    public void setPageViewTrackingData(PageViewTrackingData pageViewTrackingData)
    {
        this.pageViewTrackingData = pageViewTrackingData;
    }

    @Override
    public void onResponse(FormationEntity entity)
    {
        // postValue may be called from any thread and delivers on the main thread; several posts
        // made before delivery collapse into the last one.
        formationEntity.postValue(entity);
    }

    /**
     * matchId must not be null because equals is called on it; the activity checks this before
     * calling.
     */
    public void load(String matchId, SportLiveType sportLiveType)
    {
        // same match again: re-deliver the cached value instead of requesting it anew
        if (matchId.equals(this.matchId) && formationEntity.getValue() != null)
        {
            onResponse(formationEntity.getValue());
            return;
        }

        // Stored before the request completes; a later call for the same match takes the cached path
        // above once the formation has arrived.
        this.matchId = matchId;

        FormationEntity.Request startingLineupEntityRequest = new FormationEntity.Request(matchId, sportLiveType, this, this);
        startingLineupEntityRequest.start();
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
    }
}

package de.obvovan.focus.teaser.model;

import de.obvovan.focus.resource.ConstantRandomStuff;

/**
 * A made-up article teaser for the geek tools' fake breaking news: its content comes from
 * ConstantRandomStuff.
 */
public class RandomTeaserEntity extends TeaserEntity {

    public RandomTeaserEntity() {
        super();
        id = String.valueOf(ConstantRandomStuff.nextInt());
        headline = ConstantRandomStuff.nextHeadline();
        overhead = ConstantRandomStuff.nextOverhead();
        text = ConstantRandomStuff.nextText();
        timestamp = ConstantRandomStuff.nextTimestamp();
        ressortEnum = ConstantRandomStuff.nextRessort();
    }
}

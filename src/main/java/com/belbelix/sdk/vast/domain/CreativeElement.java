package com.belbelix.sdk.vast.domain;

/**
 * An abstract entity that represents an element
 * within a Creative
 */
abstract class CreativeElement {

    // ID of the Creative parent tag.
    final String id;

    // Sequence of the Creative parent tag.
    final Integer sequence;

    // adID of the Creative parent tag.
    final String adID;

    /**
     * Stores the id, sequence and adID attributes of the enclosing Creative tag. Any of them may
     * be null when the attribute was absent.
     */
    protected CreativeElement(String id, Integer sequence, String adID) {
        this.id = id;
        this.sequence = sequence;
        this.adID = adID;
    }


    /**
     * Abstract implementation of a {@link com.belbelix.sdk.vast.domain.CreativeElement.Init}
     */
    abstract static class Init<T extends Init<T, R>, R extends CreativeElement> {

        /**
         * The self-referencing type T lets the setters return the concrete builder, so chained
         * calls keep the subclass methods available.
         */
        private String id;
        private Integer sequence;
        private String adID;

        Init() {
        }

        /**
         * Copies the three attributes so a rebuilt element keeps its parent Creative's identity.
         */
        Init(CreativeElement source) {
            this.id = source.id;
            this.sequence = source.sequence;
            this.adID = source.adID;
        }

        /**
         * Sets the id.
         *
         * @param id the id
         * @return T the subClass object
         */
        public T setId(String id) {
            this.id = id;
            return self();
        }

        /**
         * Sets the sequence
          *
          * @param sequence the sequence
          * @return T the subClass object
          */
        public T setSequence(Integer sequence) {
            this.sequence = sequence;
            return self();
        }

        /**
         * Sets the adID
          *
          * @param adID the adID
          * @return T the subClass object
          */
        public T setAdID(String adID) {
            this.adID = adID;
            return self();
        }

        /**
         * Creates and returns a new instance of the reference.
         *
         * @return R the subClass reference
         */
        R build() {
            // Subclasses decide in create whether the collected values form a valid element.
            return create(id, sequence, adID);
        }

        abstract T self();

        protected abstract R create(String id, Integer sequence, String adID);

    }
}
